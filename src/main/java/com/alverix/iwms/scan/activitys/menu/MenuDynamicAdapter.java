/*
 * Binds menu models to the cells of a draggable grid, inflating item_menu and caching view lookups
 * in a holder kept in each view's tag. One edit-mode string shared by every cell decides whether
 * the add badge, the delete badge or neither is shown, and setEditMode redraws the grid. Each cell
 * shows either a drawable looked up by name or a text value, which may count up with an animation.
 * Clicks on a badge go to an optional listener along with the model of that cell.
 */
package com.alverix.iwms.scan.activitys.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.widget.DcTextViewRunNumber;
import com.alverix.iwms.scan.widget.draggablegridview.BaseDynamicGridAdapter;

public class MenuDynamicAdapter extends BaseDynamicGridAdapter {

    private Context mContext;


    public MenuDynamicAdapter(Context context, int columnCount) {
        super(context, columnCount);
        mContext = context;

    }

    /**
     * Field initializers run before this body, so the needAnimator value set here is not
     * overwritten by the false default.
     */
    public MenuDynamicAdapter(Context context, int columnCount, boolean needAnimator) {
        super(context, columnCount);
        mContext = context;
        this.needAnimator = needAnimator;
    }

    /**
     * 编辑模式,0=一般模式，1=添加模式，2=删除模式
     */
    private String mEditMode = "0";

    public static final String EDIT_MODE_NONE = "0";
    public static final String EDIT_MODE_ADD = "1";
    public static final String EDIT_MODE_DEL = "2";

    /**
     * Only "1" and "2" are recognised in build, and any other string renders as the normal mode.
     * notifyDataSetChanged makes the grid call getView again, so visible cells switch their badges
     * at once.
     */
    public void setEditMode(String mEditMode) {
        this.mEditMode = mEditMode;
        notifyDataSetChanged();
    }

    private OnViewClickListener mListener;

    private boolean needAnimator = false;

    public void setOnViewClickListener(OnViewClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnViewClickListener {
        void onAdd(MenuModel model);

        void onDel(MenuModel model);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            // The view is inflated with no parent, so it is not attached here; the grid attaches
            // the returned view itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_menu, null);
            holder = new MenuViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view always came from the branch above, so its tag is a MenuViewHolder.
            holder = (MenuViewHolder) convertView.getTag();
        }
        holder.build((MenuModel) getItem(position));
        return convertView;
    }

    private class MenuViewHolder {

        private ImageView image;

        private TextView titleText;

        private DcTextViewRunNumber valueText;

        private ImageView imgAdd;
        private ImageView imgDel;

        private MenuViewHolder(View view) {
            titleText = view.findViewById(R.id.title);
            image = view.findViewById(R.id.img);
            valueText = view.findViewById(R.id.value);
            imgAdd = view.findViewById(R.id.img_add);
            imgDel = view.findViewById(R.id.img_delete);
        }

        void build(MenuModel menuModel) {
            // Every mode sets both badges explicitly, so a recycled cell never keeps the badge
            // state of the item it showed before.
            if (EDIT_MODE_ADD.equals(mEditMode)) {//添加模式
                imgAdd.setVisibility(View.VISIBLE);
                imgDel.setVisibility(View.GONE);
            } else {
                if (EDIT_MODE_DEL.equals(mEditMode)) {//删除模式
                    imgAdd.setVisibility(View.GONE);
                    imgDel.setVisibility(View.VISIBLE);
                } else {//一般模式
                    imgAdd.setVisibility(View.GONE);
                    imgDel.setVisibility(View.GONE);
                }
            }
            // Only type "1" shows an image; any other type, including null, takes the value
            // branch.
            if ("1".equals(menuModel.getType())) {//图片类型
                image.setVisibility(View.VISIBLE);
                valueText.setVisibility(View.GONE);
                // The drawable is resolved at runtime from the model's img name within this app's
                // package.
                image.setImageResource(mContext.getResources().getIdentifier(menuModel.getImg(), "drawable", mContext.getPackageName()));
            } else {
                image.setVisibility(View.GONE);
                valueText.setVisibility(View.VISIBLE);
                // Null or empty values become "" in both branches. In the animated branch the
                // number and run count are set before startRun begins the animation.
                if (needAnimator) {
                    valueText.setShowNum(TextUtils.isEmpty(menuModel.getValue()) ? "" : menuModel.getValue(), 2);
                    valueText.setRunCount(50);
                    valueText.startRun();
                } else {
                    valueText.setText(TextUtils.isEmpty(menuModel.getValue()) ? "" : menuModel.getValue());
                }

            }
            titleText.setText(menuModel.getTitle());
            // The two listed titles get blue title and value text. Every other title resets to
            // black, which stops a reused cell from staying blue.
            if("未出库".equals(menuModel.getTitle())||"未入库".equals(menuModel.getTitle())){
                titleText.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                valueText.setTextColor(mContext.getResources().getColor(R.color.app_blue));
            } else {
                titleText.setTextColor(mContext.getResources().getColor(R.color.text_black));
                valueText.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            // The model is stored in the badge's tag and read back when clicked, so a click
            // reports the model bound most recently, even after the view has been reused. With no
            // listener set, the click does nothing.
            imgAdd.setTag(menuModel);
            imgAdd.setOnClickListener(view -> {
                MenuModel model = (MenuModel) view.getTag();
                if (mListener != null) {
                    mListener.onAdd(model);
                }

            });
            imgDel.setTag(menuModel);
            imgDel.setOnClickListener(view -> {
                MenuModel model = (MenuModel) view.getTag();
                if (mListener != null) {
                    mListener.onDel(model);
                }

            });
        }
    }
}
