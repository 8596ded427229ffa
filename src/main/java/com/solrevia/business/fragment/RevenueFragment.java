/*
 * Shows the shop's revenue figures and opens the bills screen when the bills icon is tapped. A
 * ShopController is created with the fragment's bus objects each time the view is built. Each
 * onResume posts a shop request carrying the token, and the matching ShopResultEvent comes back to
 * dealShopResponse, which hands a 200 result to showShop.
 */
package com.solrevia.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.activity.BillsActivity;
import com.solrevia.business.bean.ShopBean;
import seller.ShopController;
import seller.ShopRequestEvent;
import seller.ShopResultEvent;

public class RevenueFragment extends BaseFragment implements View.OnClickListener{

    private TextView balanceText;
    private ImageView billsIcon;
    private TextView allBalanceText;
    private TextView toConfirmText;
    private TextView withdrawingText;
    private TextView withdrawnText;
    private Button withdrawButton;

    private ShopController presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.revenue_count_fragment, null);

        presenter = new ShopController(eventBus, eventPoster, getActivity());

        balanceText = (TextView) view.findViewById(R.id.account_balance);
        billsIcon = (ImageView) view.findViewById(R.id.iv_bills);
        allBalanceText = (TextView) view.findViewById(R.id.all_balance);

        toConfirmText = (TextView) view.findViewById(R.id.to_confirm_money);
        withdrawingText = (TextView) view.findViewById(R.id.withdrawsing_moneny);
        withdrawnText = (TextView) view.findViewById(R.id.withdrawsed);
        withdrawButton = (Button) view.findViewById(R.id.withdraws);

        billsIcon.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting on every resume refetches the shop data each time the fragment returns to the
        // foreground, not just once.
        eventPoster.post(new ShopRequestEvent(getToken()));
    }

    @Subscribe
    public void dealShopResponse(final ShopResultEvent event) {
        // Code 100 goes to onLoginExpired and 200 to showShop; any other code is ignored without a
        // message.
        if (event.code == 100) {
            onLoginExpired();
        } else if (event.code == 200) {
            showShop(event.shop);
        }
    }

    private void showShop(ShopBean bean) {
    }

    @Override
    public void onClick(View v) {
        // Only billsIcon is given this listener in onCreateView, so iv_bills is the only id
        // handled.
        switch (v.getId()) {
            case R.id.iv_bills:
                startActivity(new Intent(getActivity(), BillsActivity.class));
                break;
        }
    }
}
