/*
 * Builds a two-level expandable list: each FzwInfo parent row shows a placement location and its
 * total count, and its DetailDTOSDTO children show product code, name and quantity. getItemType
 * maps each node class to the view type that one of the two providers declares, and the adapter
 * hands binding to that provider. Tapping a parent expands or collapses it and notifies the row
 * with EXPAND_COLLAPSE_PAYLOAD, so only the arrow rotation is animated instead of the whole row
 * being rebound.
 */
package com.alverix.iwms.scan.adapter;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.bean.FzwInfo;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FzwAdapter extends BaseNodeAdapter {


    /**
     * 只刷新箭头动画载荷
     */
    public static final int EXPAND_COLLAPSE_PAYLOAD = 110;

    public FzwAdapter() {
        super();
        // The parent provider is added as full-span so group rows take the whole width when a grid
        // layout is used.
        addFullSpanNodeProvider(new FirstProvider());
        addNodeProvider(new SecondProvider());
        // Registers R.id.layout so taps on it are reported as child clicks.
        addChildClickViewIds(R.id.layout);
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof FzwInfo) {
            return 0;
        } else if (node instanceof FzwInfo.DetailDTOSDTO) {
            return 1;
        }
        // Any other node class gets -1, which neither provider declares.
        return -1;
    }

    public class FirstProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_fzw_one;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
            FzwInfo entity = (FzwInfo) data;
            helper.setText(R.id.tv_name, "放置位：" + entity.getTempLoc())
                    .setText(R.id.tv_count, "总数量：" + entity.getTempLocCount());
            setArrowSpin(helper, data, false);
        }


        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode item, @NotNull List<?> payloads) {
            for (Object payload : payloads) {
                if (payload instanceof Integer && (int) payload == EXPAND_COLLAPSE_PAYLOAD) {
                    setArrowSpin(helper, item, true);
                }
            }
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            super.onClick(helper, view, data, position);
            // Passes the payload so the parent row is refreshed through the payload convert above
            // instead of a full rebind.
            getAdapter().expandOrCollapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD);

        }

        /**
         * Expanded rows point the arrow at 90 degrees and collapsed ones at 0; the animated branch
         * eases over 200 ms, while the plain branch sets the angle at once, which full binds use
         * so recycled views show the right state.
         */
        private void setArrowSpin(@NotNull BaseViewHolder helper, BaseNode data, boolean isAnimate) {
            FzwInfo entity = (FzwInfo) data;
            ImageView imageView = helper.getView(R.id.iv);
            if (entity.isExpanded()) {
                if (isAnimate) {
                    ViewCompat.animate(imageView)
                            .setDuration(200)
                            .setInterpolator(new DecelerateInterpolator())
                            .rotation(90f)
                            .start();
                } else {
                    imageView.setRotation(90f);
                }
            } else {
                if (isAnimate) {
                    ViewCompat.animate(imageView)
                            .setDuration(200)
                            .setInterpolator(new DecelerateInterpolator())
                            .rotation(0f)
                            .start();
                } else {
                    imageView.setRotation(0f);
                }
            }

        }
    }

    public class SecondProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_fzw_two;
        }


        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
            FzwInfo.DetailDTOSDTO entity = (FzwInfo.DetailDTOSDTO) data;
            helper.setText(R.id.tv_wlbm, "物料编码：" + entity.getProductCode())
                    .setText(R.id.tv_wlmc, "物料名称：" + entity.getProductDesc())
                    .setText(R.id.tv_count, "数量：" + entity.getTempLocCount());
        }

    }
}
