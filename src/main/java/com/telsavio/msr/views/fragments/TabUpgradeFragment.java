/*
 * Lists the in-app products and subscriptions known to the hosting activity's billing manager, in
 * a RecyclerView fed from two asynchronous SKU detail queries. The hosting activity must implement
 * BillingProvider, since it is cast to it when the view is built and on each resume. A spinner
 * covers the list until a query returns rows. onPurchase redraws the rows after a purchase.
 */
package com.telsavio.msr.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.telsavio.msr.R;
import com.telsavio.msr.billing.BillingProvider;
import com.telsavio.msr.models.SkuRowData;
import com.telsavio.msr.utils.DialogUtils;
import com.telsavio.msr.views.adapters.SkusAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabUpgradeFragment extends Fragment
{

	private static final String TAG = "TabUpgradeFragment";
	// Adapter for the RecyclerView
	private SkusAdapter mAdapter;

	// The View with the list of available SKUs
	private RecyclerView mRecyclerView;

	private View mLoadingView;

	private BillingProvider mBillingProvider;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_tab_upgrade, container, false);

		mRecyclerView = view.findViewById(R.id.recyclerViewInAppProducts);
		mLoadingView = view.findViewById(R.id.progressBarEmptyView);

		// The list stays hidden behind the spinner until a SKU query returns at least one row.
		setWaitScreen(true);
		onManagerReady((BillingProvider) getActivity());

		return view;
	}


	@Override
	public void onResume()
	{
		// Each resume also asks the billing manager to check purchases.
		super.onResume();

		((BillingProvider) getActivity()).getBillingManager().checkPurchase();

	}


	public void onPurchase(String sku)
	{
		mAdapter.notifyDataSetChanged();

		// Only this SKU, compared case-insensitively, shows an extra dialog after purchase.
		if (sku.equalsIgnoreCase("msr_touchmenot"))
		{
			String title = getString(R.string.dialog_title_statement_drunk_mode);
			String statement = getString(R.string.dialog_message_statement_drunk_mode);
			DialogUtils.showDialogMessage(getActivity(), title, statement);
		}
	}


	private void setWaitScreen(boolean set)
	{
		mRecyclerView.setVisibility(set ? View.GONE : View.VISIBLE);
		mLoadingView.setVisibility(set ? View.VISIBLE : View.GONE);
	}


	public void onManagerReady(BillingProvider billingProvider)
	{
		mBillingProvider = billingProvider;
		// When called before the view exists, only the provider is kept; the adapter and layout
		// manager are attached only while the RecyclerView has no adapter.
		if (mRecyclerView != null)
		{
			mAdapter = new SkusAdapter(getActivity(), mBillingProvider);
			if (mRecyclerView.getAdapter() == null)
			{
				mRecyclerView.setAdapter(mAdapter);
				mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			}
			handleManagerAndUiReady();
		}
	}


	private void handleManagerAndUiReady()
	{

		// A list with skuDetails (inapp and subs)
		final List<SkuRowData> skuRows = new ArrayList<>();

		// Both queries share this listener and the skuRows list, so rows accumulate: if the inapp
		// query returns 2 SKUs and the subs query 1, the first callback shows 2 rows and the
		// second shows all 3.
		final SkuDetailsResponseListener l = new SkuDetailsResponseListener()
		{
			@Override
			public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList)
			{
				// A non-OK code or a null list leaves the spinner and the list as they are.
				if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null)
				{

					for (SkuDetails details : skuDetailsList)
					{
						Log.i(TAG, "Found sku: " + details);
						skuRows.add(new SkuRowData(details.getSku(), details.getTitle(), details.getPrice(),
								details.getDescription(), details.getType()));
					}

					// Zero rows means no query answered so far has returned a SKU;
					// displayAnErrorIfNeeded then only hides the spinner, and the list stays
					// hidden.
					if (skuRows.size() == 0)
					{
						displayAnErrorIfNeeded();
					}
					else
					{
						mAdapter.updateData(skuRows);
						setWaitScreen(false);
					}

				}
			}

		};

		// The SKU id lists come from the billing manager, keyed "inapp" and "subs".
		final List<String> inappSkus = mBillingProvider.getBillingManager().getSkus("inapp");
		mBillingProvider.getBillingManager().querySkuDetailsAsync(BillingClient.SkuType.INAPP, inappSkus, l);

		final List<String> subSkus = mBillingProvider.getBillingManager().getSkus("subs");
		mBillingProvider.getBillingManager().querySkuDetailsAsync(BillingClient.SkuType.SUBS, subSkus, l);
	}


	private void displayAnErrorIfNeeded()
	{
		// Nothing is touched once the activity is gone or finishing.
		if (getActivity() == null || getActivity().isFinishing())
		{
			Log.i(TAG, "No need to show an error - activity is finishing already");
			return;
		}
		mLoadingView.setVisibility(View.GONE);
	}
}
