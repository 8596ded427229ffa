/*
 * Click handler for one item view in PublishActivity's container. It removes the view while other
 * children exist. When only one child is left, the view stays and its delete control, type_layout
 * and first_divider are hidden.
 */
package com.solrevia.business.activity;

import android.view.View;

import com.solrevia.business.R;

class PublishItemRemoveListener implements View.OnClickListener {
    final PublishActivity activity;
    private final View itemView;

    PublishItemRemoveListener(PublishActivity activity, View itemView) {
        this.activity = activity;
        this.itemView = itemView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A child count of 1 keeps the last item so the container is never emptied by this
        // handler.
        if (this.activity.container.getChildCount() == 1) {
            this.itemView.findViewById(R.id.delete).setVisibility(View.GONE);
            this.itemView.findViewById(R.id.type_layout).setVisibility(View.GONE);
            this.itemView.findViewById(R.id.first_divider).setVisibility(View.GONE);
            return;
        }
        this.activity.container.removeView(this.itemView);
    }
}
