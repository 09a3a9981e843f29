/*
 * Holds one staff record as a mutable bean of private fields with plain getters and setters, with
 * no validation, no derived values and no logic linking members. Each setter stores its argument
 * as given, null included, and each getter returns the stored value. Fields typed Object accept
 * any value, so readers must inspect or cast them. The int, long and boolean fields read 0 or
 * false until set.
 */
package com.alverix.iwms.scan.activitys.instorage.model;

/**
 * No constructor is declared, so only the implicit no-argument one exists, and a fresh instance
 * has every reference field null.
 */
public class MdStaffModel{

        /**
         * schema and schame are two separate fields with their own accessors, so setting one
         * leaves the other unchanged.
         */
        private Object schema;
        /**
         * pageIndex and pageSize are plain ints with no range check, so zero or negative values
         * are stored as given and both default to 0.
         */
        private int pageIndex;
        private int pageSize;
        private int rowId;
        /**
         * rowIds is typed Object and can be null, while rowId is an int; nothing keeps the two in
         * step.
         */
        private Object rowIds;
        private Object photoId;
        private String staffId;
        private String staffName;
        private Object staffLevel;
        private String bigRegionCode;
        private String whCode;
        private String whName;
        private Object centerCode;
        private Object centerName;
        private Object schame;
        private Object department;
        private String workType;
        private Object station;
        private Object leader;
        private Object operaPlat;
        private Object operaType;
        private Object workArea;
        /**
         * add1 is the only String among add1 to add10; add2 through add10 are typed Object.
         */
        private String add1;
        private Object add2;
        private Object add3;
        private Object add4;
        private Object add5;
        private Object add6;
        private Object add7;
        private Object add8;
        private Object add9;
        private Object add10;
        private String createdBy;
        /**
         * createdDate is a primitive long that reads 0 when unset, while lastUpdDate is an Object
         * that stays null until set, so the two need different empty checks.
         */
        private long createdDate;
        private Object lastUpdBy;
        private Object lastUpdDate;
        private Object rzDate;
        /**
         * staffNameLike and staffIdList are held without any link to staffName or staffId; setting
         * one never changes the other.
         */
        private Object staffNameLike;
        private Object fileGroup;
        private String regionCode;
        private String areaCode;
        private Object active;
        private Object staffIdList;
        private Object actionPart;
        /**
         * The accessors are named isSelected and setSelected, so JavaBeans tools see this property
         * as "selected", not "isSelected".
         */
        private boolean isSelected;


        public Object getSchema(){return schema;}

        public void setSchema(Object schema){this.schema=schema;}

        public int getPageIndex(){return pageIndex;}

        public void setPageIndex(int pageIndex){this.pageIndex=pageIndex;}

        public int getPageSize(){return pageSize;}

        public void setPageSize(int pageSize){this.pageSize=pageSize;}

        public int getRowId(){return rowId;}

        public void setRowId(int rowId){this.rowId=rowId;}

        public Object getRowIds(){return rowIds;}

        public void setRowIds(Object rowIds){this.rowIds=rowIds;}

        public Object getPhotoId(){return photoId;}

        public void setPhotoId(Object photoId){this.photoId=photoId;}

        public String getStaffId(){return staffId;}

        public void setStaffId(String staffId){this.staffId=staffId;}

        public String getStaffName(){return staffName;}

        public void setStaffName(String staffName){this.staffName=staffName;}

        public Object getStaffLevel(){return staffLevel;}

        public void setStaffLevel(Object staffLevel){this.staffLevel=staffLevel;}

        public String getBigRegionCode(){return bigRegionCode;}

        public void setBigRegionCode(String bigRegionCode){this.bigRegionCode=bigRegionCode;}

        public String getWhCode(){return whCode;}

        public void setWhCode(String whCode){this.whCode=whCode;}

        public String getWhName(){return whName;}

        public void setWhName(String whName){this.whName=whName;}

        public Object getCenterCode(){return centerCode;}

        public void setCenterCode(Object centerCode){this.centerCode=centerCode;}

        public Object getCenterName(){return centerName;}

        public void setCenterName(Object centerName){this.centerName=centerName;}

        public Object getSchame(){return schame;}

        public void setSchame(Object schame){this.schame=schame;}

        public Object getDepartment(){return department;}

        public void setDepartment(Object department){this.department=department;}

        public String getWorkType(){return workType;}

        public void setWorkType(String workType){this.workType=workType;}

        public Object getStation(){return station;}

        public void setStation(Object station){this.station=station;}

        public Object getLeader(){return leader;}

        public void setLeader(Object leader){this.leader=leader;}

        public Object getOperaPlat(){return operaPlat;}

        public void setOperaPlat(Object operaPlat){this.operaPlat=operaPlat;}

        public Object getOperaType(){return operaType;}

        public void setOperaType(Object operaType){this.operaType=operaType;}

        public Object getWorkArea(){return workArea;}

        public void setWorkArea(Object workArea){this.workArea=workArea;}

        public String getAdd1(){return add1;}

        public void setAdd1(String add1){this.add1=add1;}

        public Object getAdd2(){return add2;}

        public void setAdd2(Object add2){this.add2=add2;}

        public Object getAdd3(){return add3;}

        public void setAdd3(Object add3){this.add3=add3;}

        public Object getAdd4(){return add4;}

        public void setAdd4(Object add4){this.add4=add4;}

        public Object getAdd5(){return add5;}

        public void setAdd5(Object add5){this.add5=add5;}

        public Object getAdd6(){return add6;}

        public void setAdd6(Object add6){this.add6=add6;}

        public Object getAdd7(){return add7;}

        public void setAdd7(Object add7){this.add7=add7;}

        public Object getAdd8(){return add8;}

        public void setAdd8(Object add8){this.add8=add8;}

        public Object getAdd9(){return add9;}

        public void setAdd9(Object add9){this.add9=add9;}

        public Object getAdd10(){return add10;}

        public void setAdd10(Object add10){this.add10=add10;}

        public String getCreatedBy(){return createdBy;}

        public void setCreatedBy(String createdBy){this.createdBy=createdBy;}

        public long getCreatedDate(){return createdDate;}

        /**
         * The long is stored with no unit conversion, so whatever epoch or unit the caller uses is
         * kept unchanged.
         */
        public void setCreatedDate(long createdDate){this.createdDate=createdDate;}

        public Object getLastUpdBy(){return lastUpdBy;}

        public void setLastUpdBy(Object lastUpdBy){this.lastUpdBy=lastUpdBy;}

        public Object getLastUpdDate(){return lastUpdDate;}

        public void setLastUpdDate(Object lastUpdDate){this.lastUpdDate=lastUpdDate;}

        public Object getRzDate(){return rzDate;}

        public void setRzDate(Object rzDate){this.rzDate=rzDate;}

        public Object getStaffNameLike(){return staffNameLike;}

        public void setStaffNameLike(Object staffNameLike){this.staffNameLike=staffNameLike;}

        public Object getFileGroup(){return fileGroup;}

        public void setFileGroup(Object fileGroup){this.fileGroup=fileGroup;}

        public String getRegionCode(){return regionCode;}

        public void setRegionCode(String regionCode){this.regionCode=regionCode;}

        public String getAreaCode(){return areaCode;}

        public void setAreaCode(String areaCode){this.areaCode=areaCode;}

        public Object getActive(){return active;}

        public void setActive(Object active){this.active=active;}

        public Object getStaffIdList(){return staffIdList;}

        public void setStaffIdList(Object staffIdList){this.staffIdList=staffIdList;}

        public Object getActionPart(){return actionPart;}

        public void setActionPart(Object actionPart){this.actionPart=actionPart;}

    /**
     * Returns false for a new instance, and the flag changes only through setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter name differs from the field, so the plain assignment reaches the field. If the
     * parameter were renamed isSelected, it would shadow the field and this line would assign the
     * parameter to itself.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
