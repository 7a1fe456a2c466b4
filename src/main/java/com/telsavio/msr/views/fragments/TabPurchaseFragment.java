/*
 * Shows the store's products in a grid that is filled from the "product/getproducts" REST call and
 * can be refreshed by pulling down. loadAllProducts runs once when the view is built, with the
 * loading spinner, and again on each pull, without it. Every outcome of a load closes the refresh
 * header and calls setWaitScreen(false), which decides whether the empty-state text shows under
 * the grid. Tapping a product opens its details and the cart menu item opens the cart; both go
 * through the hosting MainActivity and only when a network is available.
 */
package com.telsavio.msr.views.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.telsavio.msr.R;
import com.telsavio.msr.logger.Log;
import com.telsavio.msr.models.ProductItem;
import com.telsavio.msr.restclient.AsyncHttpRestClient;
import com.telsavio.msr.restclient.RestClientHelper;
import com.telsavio.msr.utils.NetworkUtils;
import com.telsavio.msr.utils.SneakerUtils;
import com.telsavio.msr.views.activities.MainActivity;
import com.telsavio.msr.views.adapters.GridViewItemAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabPurchaseFragment extends Fragment
{

	final String TAG = getClass().getSimpleName();
	private GridViewItemAdapter mGridViewItemAdapter;
	private PtrClassicFrameLayout mPtrFrame;

	TextView purchaseEmptyView;

	/**
	 * Spinner shown while a load started with showLoading runs; setWaitScreen hides it on every
	 * outcome of that load.
	 */
	private View mLoadingView;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without this call Android never calls onCreateOptionsMenu or onOptionsItemSelected for
		// this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View relativeLayout = inflater.inflate(R.layout.fragment_tab_purchase, container, false);
		GridView gridViewItem = relativeLayout.findViewById(R.id.gridViewItem);
		purchaseEmptyView = relativeLayout.findViewById(R.id.purchaseEmptyView);
		mLoadingView = relativeLayout.findViewById(R.id.progressBarEmptyView);

		// The adapter starts with an empty list, so setWaitScreen sees an empty grid until the
		// first successful load replaces the data.
		mGridViewItemAdapter = new GridViewItemAdapter(getActivity(), R.layout.item_gridview_product,
				new ArrayList<ProductItem>());
		gridViewItem.setAdapter(mGridViewItemAdapter);


		mPtrFrame = relativeLayout.findViewById(R.id.rotate_header_grid_view_frame);

		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler()
		{
			@Override
			public void onRefreshBegin(PtrFrameLayout frame)
			{
				loadAllProducts(false);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
			{
				// A pull can start only when the grid cannot scroll further up, so a pull in
				// mid-list scrolls the grid instead.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});

		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		// The header stays visible for the whole refresh until refreshComplete is called, which is
		// why each path in loadAllProducts calls it.
		mPtrFrame.setKeepHeaderWhenRefresh(true);

		gridViewItem.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (NetworkUtils.isNetworkAvailable(getActivity()))
				{
					ProductItem productItem = (ProductItem) parent.getItemAtPosition(position);
					// The cast throws if the hosting activity is not a MainActivity.
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.startProductDetailsActivity(getActivity(), productItem.getId());
				}
				else
				{
					SneakerUtils.warning(getActivity(), R.string.internet_not_connected);
				}

			}
		});

		// The first load shows the spinner; pulls pass false because the refresh header already
		// shows progress.
		loadAllProducts(true);

		return relativeLayout;
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.menu_fragment_purchase_list, menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_view_shopping_cart:
				if (NetworkUtils.isNetworkAvailable(getActivity()))
				{
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.startViewCartActivity(getActivity());
				}
				else
				{
					SneakerUtils.warning(getActivity(), R.string.internet_not_connected);
				}
				// The cart item is consumed even when only the no-network warning is shown.
				return true;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);

	}


	private void loadAllProducts(final boolean showLoading)
	{
		if (NetworkUtils.isNetworkAvailable(getActivity()))
		{
			// A fresh list is made for each call and filled only inside onSuccess, so a failed
			// parse leaves the adapter's current data untouched.
			final ArrayList<ProductItem> productItems = new ArrayList<>();
			setWaitScreen(showLoading);
			RestClientHelper.getInstance().get("product/getproducts", new RestClientHelper.RestClientListener()
			{
				@Override
				public void onSuccess(String data)
				{
					try
					{
						Log.json(data);
						JSONObject obj = new JSONObject(data);
						// Expects an object holding a "ProductList" array; getJSONArray and each
						// getString throw JSONException when a key is missing, which lands in the
						// first catch below.
						JSONArray productList = obj.getJSONArray("ProductList");
						for (int i = 0; i < productList.length(); i++)
						{
							ProductItem productItem = new ProductItem();
							obj = productList.getJSONObject(i);
							productItem.setId(obj.getString("Product_ID"));
							productItem.setName(obj.getString("Product_Name"));
							productItem.setPrice(obj.getString("Price"));
							productItem.setShortDescription(obj.getString("ShortDescription"));

							// The image URL is the fixed images prefix plus the item's "ImageURL"
							// value, passed through AsyncHttpRestClient.storeAddress before it is
							// stored on the item.
							productItem.setUrl(AsyncHttpRestClient.storeAddress("http://store.example/images/" + obj.getString("ImageURL")));

							productItems.add(productItem);
						}
					}
					catch (JSONException e)
					{
						mPtrFrame.refreshComplete();
						Log.e(TAG, "JSONException: " + e.getMessage());
						e.printStackTrace();
						setWaitScreen(false);
						SneakerUtils.error(getActivity(), R.string.sneaker_error_server_issue);
						// The products already shown stay.
						return;
					}
					catch (Exception e)
					{
						mPtrFrame.refreshComplete();
						Log.e(TAG, "Exception: " + e.getMessage());
						e.printStackTrace();
						setWaitScreen(false);
						SneakerUtils.error(getActivity(), R.string.sneaker_error_server_issue);
						return;
					}

					mPtrFrame.refreshComplete();
					// The grid changes only after every entry has parsed; a response with an empty
					// ProductList empties the grid, and setWaitScreen then shows the empty-state
					// text.
					mGridViewItemAdapter.updateData(productItems);

					setWaitScreen(false);
				}


				@Override
				public void onError(String error)
				{
					Log.e(TAG, "Error: " + error);
					setWaitScreen(false);
					mPtrFrame.refreshComplete();
					SneakerUtils.error(getActivity(), R.string.sneaker_error_server_issue);
				}
			});
		}
		else
		{
			// Without a network no request is made, but the refresh header is still closed so a
			// pull does not keep it open.
			SneakerUtils.warning(getActivity(), R.string.internet_not_connected);
			mPtrFrame.refreshComplete();

			setWaitScreen(false);
		}
	}


	/**
	 * While loading, the spinner shows and the empty text is hidden. Otherwise the spinner is
	 * hidden and the empty text shows only when the adapter holds no products: set false with 0
	 * items shows it, and with 3 items hides it.
	 */
	private void setWaitScreen(boolean set)
	{
		mLoadingView.setVisibility(set ? View.VISIBLE : View.GONE);
		final boolean listIsEmpty = mGridViewItemAdapter.getProductItemList().size() < 1;
		purchaseEmptyView.setVisibility(!set && listIsEmpty ? View.VISIBLE : View.GONE);
	}
}
