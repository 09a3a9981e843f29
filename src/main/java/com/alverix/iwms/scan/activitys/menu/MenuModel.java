/*
 * Describes one menu entry (title, type, image, value, status, warehouse types, permission code
 * and a permission flag) and makes it Parcelable, so it can be passed in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order.
 * Android uses the CREATOR field to rebuild single instances and arrays on the receiving side.
 */
package com.alverix.iwms.scan.activitys.menu;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuModel implements Parcelable {

    private String title;
    private String type;
    private String img;
    private String value;
    private String status;
    private String whTypes;
    private String permissionCode;
    private boolean hasPermission;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWhTypes() {
        return whTypes;
    }

    public void setWhTypes(String whTypes) {
        this.whTypes = whTypes;
    }

    public String getPermissionCode() {
        return permissionCode;
    }

    public void setPermissionCode(String permissionCode) {
        this.permissionCode = permissionCode;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    /**
     * No-argument constructor for building an entry field by field through the setters.
     */
    public MenuModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. Adding or reordering a field on
     * only one side shifts every later value into the wrong field.
     */
    protected MenuModel(Parcel in) {
        title = in.readString();
        type = in.readString();
        img = in.readString();
        value = in.readString();
        status = in.readString();
        whTypes = in.readString();
        permissionCode = in.readString();
        // Any non-zero byte reads back as true, which matches the 1 or 0 written by writeToParcel.
        hasPermission = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(img);
        dest.writeString(value);
        dest.writeString(status);
        dest.writeString(whTypes);
        dest.writeString(permissionCode);
        // The flag is sent as a single byte: 1 for true and 0 for false.
        dest.writeByte((byte) (hasPermission ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<MenuModel> CREATOR = new Creator<MenuModel>() {
        @Override
        public MenuModel createFromParcel(Parcel in) {
            return new MenuModel(in);
        }

        @Override
        public MenuModel[] newArray(int size) {
            return new MenuModel[size];
        }
    };
}
