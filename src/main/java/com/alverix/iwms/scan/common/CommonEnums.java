/*
 * Groups the app's enums: job types, order types, pick types with string codes, version channels,
 * and the catalogue of business settings. Each BusinessSettings constant carries display text, a
 * category, an activity-type tag and a default-checked flag. Its name() also serves as the key
 * looked up in the stored settings JSON by BaseActivity.getBusinessSettingsValue. Renaming a
 * constant therefore changes which stored value it reads.
 */
package com.alverix.iwms.scan.common;

public class CommonEnums {
    public enum JhType {
        PTCK, PTRK, ZYRK
    }

    public enum OrderType {
        TD, JHD, YD, PCD, THD, JIHD, JP, YDD,KDD, LYDH,WMSD
    }

    public enum PickType {
        /**
         * Each pick type maps to a string code: WORKAREA is "10" and HANDOVER is "20".
         */
        WORKAREA("10"), HANDOVER("20");
        private String code;

        PickType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public enum BusinessSettings {
        /**
         * The arguments are, in order: desc, classify, activityTypes and defaultCheck.
         */
        RK_BLP_PL_SJ("启用非正品批量上架", "入库设置", "InSh", false),
        RK_ZP_PL_SJ("启用正品批量上架", "入库设置", "InSh", false),
        RK_PL_SJ_DESC("启用批量上架失败展示详细描述", "入库设置", "InSh", false),


        RK_SN_REMEMBER("启用入库条码样本记忆功能", "入库设置", "InSh", true),
        RK_SN_SUB_RULE("启用入库条码辅助规则", "入库设置", "InSh", false),
        RK_SN_FOCUS("启用入库提交SN，光标移到物料位置", "入库设置", "InSh", false),
        RK_SN_VALIDATE_PARA("启用入库提交SN，自动切换物料", "入库设置", "InSh", false),
        RK_SN_SCAN69_JUMP("启用扫描69，光标定位到物料位置", "入库设置", "InSh", false),
        RK_SN_SJ_LOC("启用上架实入库位展示推荐库位", "入库设置", "InSh", true),
        CK_JHWC_NEXT("启用获取下一条拣货任务", "出库设置", "OutJh", true),
        CK_SELECT_FZW("放置位使用下拉框", "出库设置", "OutJh", true),
        CK_CHAECK_PRODUCT("出库校验物料", "出库设置", "OutJh", false),

        PD_FIRST_QTY_HINT("盘点数量时首次输错是否提示", "盘点设置", "PdPt", false),
        PD_NEW("是否启用新盘点", "盘点设置", "PdPt", false),
        PD_QTY_NEXT_PRO("盘点数量自动下一个物料", "盘点设置", "PdPt", false),

        /**
         * The only setting whose activityTypes tag is empty.
         */
        SZ_NFC_FUNCTION("启用NFC功能", "系统设置", "", false),
        SZ_SHOW_VERSION_TYPE("启用版本类型选择", "系统设置", "Set", false),
        SZ_SHOW_STAFF("启用协作人选项", "系统设置", "Set", false),
        /**
         * The lone semicolon ends the constant list after the trailing comma, so constants can be
         * added above it without editing this line.
         */
        ;


        private String desc;
        private String classify;
        private String activityTypes;

        public String getActivityTypes() {
            return activityTypes;
        }

        //默认勾选
        private boolean defaultCheck;

        BusinessSettings(String desc, String classify, String activityTypes, boolean defaultCheck) {
            this.desc = desc;
            this.classify = classify;
            this.activityTypes = activityTypes;
            this.defaultCheck = defaultCheck;
        }

        public String getDesc() {
            return desc;
        }

        public String getClassify() {
            return classify;
        }

        public boolean getDefaultCheck() {
            return defaultCheck;
        }
    }

    public enum VersionType {
        /**
         * model holds the channel string, either "android-beta" or "android"; desc holds display
         * text.
         */
        Beta("android-beta", "抢先版"),
        Stable("android", "正式版");

        private String model;
        private String desc;

        VersionType(String model, String desc) {
            this.model = model;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getModel() {
            return model;
        }
    }
}
