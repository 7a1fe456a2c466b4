/*
 * The product loads once in onCreate, by a GET with the product id appended to the request path;
 * its JSON fills a ProductItem that showProduct displays and keeps in mProductItem. The add button
 * stays disabled until then, so addToCart, whose only caller is that button, always has a product.
 * Both the load and the add check the network first, and a missing JSON field or an unreadable
 * price ends in the same server-error banner.
 */
package com.telsavio.msr.views.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.telsavio.msr.R;
import com.telsavio.msr.app.AppController;
import com.telsavio.msr.logger.Log;
import com.telsavio.msr.models.ProductItem;
import com.telsavio.msr.restclient.AsyncHttpRestClient;
import com.telsavio.msr.restclient.RestClientHelper;
import com.telsavio.msr.restclient.URLparam;
import com.telsavio.msr.utils.DialogUtils;
import com.telsavio.msr.utils.NetworkUtils;
import com.telsavio.msr.utils.NumberUtils;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.SneakerUtils;
import com.telsavio.msr.utils.StringUtils;
import com.telsavio.msr.views.custom.ProgressBar;

import org.json.JSONObject;

/**
 * Shows the store product named by the intent's product id and adds it to the cart. The first add
 * opens a cart on the server; its quote id is kept in CartPref, and later adds go to that cart.
 */
public class ProductDetailActivity extends AppCompatActivity
{
	/**
	 * Kept for the anonymous listeners, where this would mean the listener itself.
	 */
	private Activity mActivity;
	private ProductItem mProductItem;
	private TextView buttonAddToCart;
	/**
	 * Covers the page until the load finishes, fails or is skipped for lack of network.
	 */
	private View mLoadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		mActivity = this;

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mLoadingView = findViewById(R.id.progressBarEmptyView);
		buttonAddToCart = (TextView) findViewById(R.id.buttonAddToCart);
		// Enabled once the product has loaded, since the add sends its price.
		buttonAddToCart.setEnabled(false);
		buttonAddToCart.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (!NetworkUtils.isNetworkAvailable(mActivity))
				{
					SneakerUtils.warning(mActivity, R.string.internet_not_connected);
				}
				else
				{
					addToCart();
				}
			}
		});

		// Without network the load is never tried and the page stays empty with the button
		// disabled; only reopening the screen tries again.
		if (!NetworkUtils.isNetworkAvailable(mActivity))
		{
			mLoadingView.setVisibility(View.GONE);
			SneakerUtils.warning(mActivity, R.string.internet_not_connected);
		}
		else
		{
			loadProduct(getIntent().getStringExtra("com.telsavio.msrEXTRAS_PRODUCT_ID"));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void loadProduct(String productId)
	{
		RestClientHelper.getInstance().get(URLparam.ProductDetail.REQUEST + productId, new RestClientHelper.RestClientListener()
		{
			@Override
			public void onSuccess(String response)
			{
				mLoadingView.setVisibility(View.GONE);
				try
				{
					Log.json(response);
					// getJSONObject and getString throw when a key is missing, so an incomplete
					// answer goes to the catch and shows the server error instead of a half-filled
					// page.
					JSONObject product = new JSONObject(response).getJSONObject("ProductDetail");
					ProductItem productItem = new ProductItem();
					productItem.setId(product.getString("Product_ID"));
					productItem.setName(product.getString("Product_Name"));
					productItem.setPrice(product.getString("Price"));
					productItem.setShortDescription(product.getString("ShortDescription"));
					productItem.setUrl(AsyncHttpRestClient.storeAddress("http://store.example/images/" + product.getString("ImageURL")));
					// Called inside the try, so a price that Double.parseDouble rejects is also
					// reported as a server error.
					showProduct(productItem);
				}
				catch (Exception e)
				{
					Log.e(e.getMessage());
					SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
				}
			}

			@Override
			public void onError(String error)
			{
				Log.e(error);
				mLoadingView.setVisibility(View.GONE);
				SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
			}
		});
	}

	private void showProduct(ProductItem productItem)
	{
		// The price is shown rounded to two places after the pound sign, while the raw server
		// string stays in mProductItem and is what the cart request sends.
		String price = getString(R.string.currency_pound) + NumberUtils.round(Double.parseDouble(productItem.getPrice()), 2);
		((NetworkImageView) findViewById(R.id.imageViewItem)).setImageUrl(productItem.getUrl(), AppController.getInstance().getImageLoader());
		((TextView) findViewById(R.id.tvProductName)).setText(productItem.getName());
		((TextView) findViewById(R.id.tvProductPrice)).setText(price);
		((TextView) findViewById(R.id.tvProductDescription)).setText(productItem.getShortDescription());
		// Set before the button is enabled, so a click never finds it null.
		mProductItem = productItem;
		buttonAddToCart.setEnabled(true);
	}

	/**
	 * Adds one of the product. Without a saved quote id the server opens a new cart and answers
	 * with its quote id.
	 */
	private void addToCart()
	{
		final ProgressBar progressBar = new ProgressBar(mActivity);
		progressBar.show();

		ArrayMap<String, Object> params = new ArrayMap<>();
		String quoteId = PreferencesUtils.CartPref.getSaveQuoteId();
		// getSaveQuoteId returns "" when no cart was saved, so the first add leaves the quote id
		// out and the server opens a cart.
		if (!StringUtils.isEmpty(quoteId))
		{
			params.put(URLparam.ShoppingCart.AddProduct.QUOTE_ID, quoteId);
		}
		params.put(URLparam.ShoppingCart.AddProduct.PRODUCT_ID, mProductItem.getId());
		// Each tap adds one unit; two taps send two separate requests.
		params.put(URLparam.ShoppingCart.AddProduct.QUANTITY, "1");
		params.put(URLparam.ShoppingCart.AddProduct.PLATFORM, "Android");
		params.put(URLparam.ShoppingCart.AddProduct.PRICE, mProductItem.getPrice());

		RestClientHelper.getInstance().post(URLparam.ShoppingCart.AddProduct.REQUEST, params, new RestClientHelper.RestClientListener()
		{
			@Override
			public void onSuccess(String response)
			{
				progressBar.hide();
				try
				{
					Log.json(response);
					JSONObject cartInfo = new JSONObject(response).getJSONObject("CartInfo");
					if (cartInfo.getJSONObject("Msg").getString("status").equals("success"))
					{
						// The quote id in the answer replaces the saved one, changed or not, so
						// later adds go to the cart the server last named.
						PreferencesUtils.CartPref.setSaveQuoteId(cartInfo.getString(URLparam.ShoppingCart.AddProduct.QUOTE_ID));
						SneakerUtils.success(mActivity, R.string.product_added_to_cart);
					}
					else
					{
						// A non-success status leaves the saved quote id as it was.
						DialogUtils.showDialogMessage(mActivity, getString(R.string.dialog_title_add_to_cart_failed),
								getString(R.string.dialog_message_add_to_cart_failed));
					}
				}
				catch (Exception e)
				{
					Log.e(e.getMessage());
					SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
				}
			}

			@Override
			public void onError(String error)
			{
				Log.e(error);
				// The progress bar is hidden on every path so it never stays over the screen.
				progressBar.hide();
				SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
			}
		});
	}
}
