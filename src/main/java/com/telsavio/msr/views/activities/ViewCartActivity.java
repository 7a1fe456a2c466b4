/*
 * Shows the server-side shopping cart in a list and lets the user swipe rows away, edit quantities
 * in a dialog, clear the whole cart, open product details or go on to checkout. The cart is
 * identified by the quote id kept in PreferencesUtils.CartPref; when that id is present and the
 * network is up, onResume reloads the cart from the server. Each server call goes through
 * RestClientHelper, and its callback parses the JSON reply and then refreshes the adapter, the
 * totals and the button states. The list carries a non-selectable header, so swipe positions are
 * shifted by one before they index the adapter. setWaitScreen picks among the loading view, the
 * list and the empty view from the adapter's current item count.
 */
package com.telsavio.msr.views.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.swipedelete.SwipeToDismissTouchListener;
import com.galnevel.swipedelete.adapter.ListViewAdapter;
import com.telsavio.msr.R;
import com.telsavio.msr.logger.Log;
import com.telsavio.msr.models.CartItem;
import com.telsavio.msr.restclient.AsyncHttpRestClient;
import com.telsavio.msr.restclient.RestClientHelper;
import com.telsavio.msr.utils.ColorUtils;
import com.telsavio.msr.utils.DialogUtils;
import com.telsavio.msr.utils.FormUtils;
import com.telsavio.msr.utils.NetworkUtils;
import com.telsavio.msr.utils.NumberUtils;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.SneakerUtils;
import com.telsavio.msr.utils.StringUtils;
import com.telsavio.msr.utils.ToastUtils;
import com.telsavio.msr.views.adapters.CartListAdapter;
import com.telsavio.msr.views.custom.ClearableEditText;
import com.telsavio.msr.views.custom.ProgressBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CartListAdapter.CallBack so the adapter can hand edit requests from its rows to
 * onEdit.
 */
public class ViewCartActivity extends AppCompatActivity implements CartListAdapter.CallBack
{
	/**
	 * These TextViews act as buttons; configButtons enables both and colours them blue only while
	 * the adapter holds at least one item.
	 */
	TextView buttonClearCart;
	TextView buttonCheckout;
	CartListAdapter adapter;

	ListView listViewCart;
	TextView cartEmptyView;

    /**
     * Holds this activity so the anonymous listeners below can pass it as a Context, where their
     * own this would be the listener.
     */
    private Activity        mActivity;
    private View            mLoadingView;

    /**
     * Both request codes go to startActivityForResult, but onActivityResult does not check them,
     * so both returns are handled the same way.
     */
    private final int REQUEST_CODE_DETAIL_ACTIVITY = 1;
    private final int REQUEST_CODE_CHECKOUT_ACTIVITY = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_cart);

		mActivity = this;

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		buttonClearCart = (TextView)findViewById(R.id.buttonClearCart);
		TextView buttonCoupon = (TextView)findViewById(R.id.buttonCoupon);
		buttonCheckout = (TextView)findViewById(R.id.buttonCheckout);

		// Both start disabled and stay so until a load puts items in the adapter.
		buttonClearCart.setEnabled(false);
		buttonCheckout.setEnabled(false);

		listViewCart = (ListView)findViewById(R.id.listViewCart);
		cartEmptyView = (TextView)findViewById(R.id.tvEmptyView);
		mLoadingView = findViewById(R.id.progressBarEmptyView);

		// The header is added with isSelectable false, so it takes list position 0 and cart row n
		// sits at list position n+1.
		View view = getLayoutInflater().inflate(R.layout.layout_cartview_header, null, false);
		listViewCart.addHeaderView(view, null, false);

		// Must run before onResume, because onResume and setWaitScreen both read the adapter
		// created here.
		initListView(listViewCart);

		buttonClearCart.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// check internet connection
				if(!NetworkUtils.isNetworkAvailable(mActivity))
				{
					SneakerUtils.warning(mActivity, R.string.internet_not_connected);
				}
				else
				{
					// With no saved quote id there is no server cart, so the click does nothing.
					String quoteId = PreferencesUtils.CartPref.getSaveQuoteId();
					if(!StringUtils.isEmpty(quoteId))
					{
						clearCart(quoteId);
					}
				}
			}
		});

		buttonCoupon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

			}
		});

		buttonCheckout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The cast relies on the adapter returning an ArrayList; checkout starts only when
				// that list is non-empty.
				ArrayList<CartItem> cartItemList = (ArrayList<CartItem>) adapter.getItemList();
				if(cartItemList != null && cartItemList.size() > 0)
				{
					startCheckoutActivity(cartItemList);
				}
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
        // With no network nothing is loaded, and the list, loader and empty view keep whatever
        // state they had.
        if(!NetworkUtils.isNetworkAvailable(mActivity))
        {
           SneakerUtils.warning(mActivity, R.string.internet_not_connected);
        }
        else
        {
            String quoteId = PreferencesUtils.CartPref.getSaveQuoteId();
            if(!StringUtils.isEmpty(quoteId))
            {
                loadCartProducts(quoteId);
            }
            else
            {
                // No quote id means no cart: the adapter is emptied, which shows the empty view
                // and greys out both buttons.
                setWaitScreen(false);
                adapter.updateData(new ArrayList<CartItem>());
                configButtons((ArrayList<CartItem>) adapter.getItemList());
            }
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home)
		{
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void initListView(final ListView listView)
	{
		// The adapter starts empty; loadCartProducts replaces its contents later through
		// updateData.
		final ArrayList<CartItem> cartItemList = new ArrayList<>();
		adapter = new CartListAdapter(mActivity, this, R.layout.list_item_cartview, cartItemList);
		listView.setAdapter(adapter);

		// Wraps the ListView in a swipe-to-dismiss listener; a swiped row stays pending for the
		// dismiss delay, and onDismiss runs only if that delay passes without an undo.
		final SwipeToDismissTouchListener touchListener =
				new SwipeToDismissTouchListener<>(
						new ListViewAdapter(listView),
						new SwipeToDismissTouchListener.DismissCallbacks<ListViewAdapter>()
						{
							@Override
							public boolean canDismiss(int position)
							{
								// Every position may be swiped; the header cannot be, as it has no
								// adapter item.
								return true;
							}

							@Override
							public void onPendingDismiss(ListViewAdapter recyclerView, int position)
							{
								// Only warns; the row stays pending, and onDismiss later skips the
								// server call if the network is still down.
								if(!NetworkUtils.isNetworkAvailable(mActivity))
								{
									SneakerUtils.warning(mActivity, R.string.internet_not_connected);
								}
							}

							@Override
							public void onDismiss(ListViewAdapter view, int position)
							{
								// list positions are offset by the header view
								CartItem cartItem = adapter.getItem(position-1);
								// With no network at dismiss time no delete request is sent and
								// the adapter is left unchanged.
								if(cartItem != null && NetworkUtils.isNetworkAvailable(mActivity))
								{
									deleteProductFromCart(position-1, cartItem.getUpdateId());
								}
							}
						});

		// 3000 ms window in which a tap on the list undoes the pending swipe instead of opening
		// the product.
		touchListener.setDismissDelay(3000);
		listView.setOnTouchListener(touchListener);
		// Routes the list's scroll events to the touch listener as well as its touch events.
		listView.setOnScrollListener((AbsListView.OnScrollListener) touchListener.makeScrollListener());

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
			{
				// While a dismiss is pending, any row tap undoes it rather than opening product
				// details.
				if (touchListener.existPendingDismisses())
				{
					touchListener.undoPendingDismiss();
				}
				else
				{
					// check internet connection
					if(!NetworkUtils.isNetworkAvailable(mActivity))
					{
						SneakerUtils.warning(mActivity, R.string.internet_not_connected);
					}
					else
					{
						// getItemAtPosition goes through the ListView's header-aware adapter, so
						// the raw position is used here, unlike in onDismiss.
						CartItem cartItem = (CartItem) adapterView.getItemAtPosition(position);
						startProductDetailsActivity(cartItem.getId());
					}
				}
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l)
			{
				// Returning false leaves the long press unconsumed, so nothing is done for it
				// here.
				return false;
			}
		});
	}

	private void loadCartProducts(final String quoteId)
	{
		// A fresh list for each call; the callback fills it and hands it to the adapter.
		final ArrayList<CartItem> cartItemList = new ArrayList<>();

        setWaitScreen(true);
        // GET product/viewcart/<quoteId>; the reply is expected to hold a CartInfo array with one
        // object per cart line.
        RestClientHelper.getInstance().get("product/viewcart/" + quoteId, new RestClientHelper.RestClientListener()
		{
			@Override
			public void onSuccess(String response)
			{
				try
				{
                    Log.json(response);

                    JSONObject jsonResponse = new JSONObject(response);
					JSONArray jsonArrayCartInfo = jsonResponse.getJSONArray("CartInfo");

					double total = 0.0;
					// All numeric fields arrive as strings, so a malformed Price, Total or Qty
					// throws NumberFormatException, which the second catch handles.
					for(int i=0; i<jsonArrayCartInfo.length(); i++)
					{
						JSONObject jsonObjectCartItem = jsonArrayCartInfo.getJSONObject(i);

						CartItem cartItem = new CartItem();
						cartItem.setId(jsonObjectCartItem.getString("Product_Id"));
						// Id is the cart line id that deleteProductFromCart sends as remove_id;
						// Product_Id is what details and quantity updates use.
						cartItem.setUpdateId(jsonObjectCartItem.getString("Id"));
						cartItem.setName(jsonObjectCartItem.getString("Product_Name"));
						cartItem.setPrice(Double.parseDouble(jsonObjectCartItem.getString("Price")));
						cartItem.setSubTotal(Double.parseDouble(jsonObjectCartItem.getString("Total")));
						cartItem.setQuantity(Integer.parseInt(jsonObjectCartItem.getString("Qty")));

						String imageLink = AsyncHttpRestClient.storeAddress("http://store.example/images/" + jsonObjectCartItem.getString("ImageUrl"));
						cartItem.setImageLink(imageLink);

						Log.e("Cart", "Cart Item");
						Log.object(cartItem);

						// The subtotal is the sum of the server's line totals, e.g. lines with
						// Total "4.50" and "3.25" give 7.75.
						total += cartItem.getSubTotal();

						cartItemList.add(cartItem);
					}

					// The discount is fixed at zero, so the grand total equals the subtotal; each
					// value goes through NumberUtils.round with scale 2.
					double totalDiscount = NumberUtils.round(0d, 2);
					double subTotal = NumberUtils.round(total, 2);
					double grandTotal = NumberUtils.round(subTotal - totalDiscount, 2);

					TextView tvSubTotal = (TextView)findViewById(R.id.tvSubTotal);
					TextView tvTotalDiscount = (TextView)findViewById(R.id.tvTotalDiscount);
					TextView tvGrandTotal = (TextView)findViewById(R.id.tvGrandTotal);

					String poundSign = getString(R.string.currency_pound);
					// Concatenating a double uses Double.toString, so 7.5 shows as the currency
					// sign followed by "7.5", not "7.50".
					tvSubTotal.setText(poundSign + subTotal);
					tvTotalDiscount.setText(poundSign + totalDiscount);
					tvGrandTotal.setText(poundSign + grandTotal);
				}
				catch(JSONException e)
				{
                    Log.e(e.getMessage());
					e.printStackTrace();
                    setWaitScreen(false);
                    SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
				}
				catch(Exception e)
				{
                    Log.e(e.getMessage());
					e.printStackTrace();
                    setWaitScreen(false);
                    SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
				}

				// Runs after the try blocks on every path, so on a parse failure the lines read
				// before it are still shown.
				adapter.updateData(cartItemList);
				configButtons((ArrayList<CartItem>) adapter.getItemList());
				// Called after updateData so that setWaitScreen counts the new list when choosing
				// between the list and the empty view.
				setWaitScreen(false);
            }

			@Override
			public void onError(String error)
			{
                Log.e(error);
                setWaitScreen(false);
                SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
			}
		});
	}

	private void configButtons(ArrayList<CartItem> cartItemList)
	{
		if(cartItemList.size() > 0)
		{
			buttonClearCart.setEnabled(true);
			buttonCheckout.setEnabled(true);

			buttonClearCart.setTextColor(ColorUtils.getColor(ViewCartActivity.this, R.color.blue));
			buttonCheckout.setTextColor(ColorUtils.getColor(ViewCartActivity.this, R.color.blue));
		}
		else
		{
			buttonClearCart.setEnabled(false);
			buttonCheckout.setEnabled(false);

			buttonClearCart.setTextColor(ColorUtils.getColor(ViewCartActivity.this, R.color.text_gray));
			buttonCheckout.setTextColor(ColorUtils.getColor(ViewCartActivity.this, R.color.text_gray));
		}
	}

	/**
	 * position is already an adapter index, with the header offset removed by onDismiss.
	 */
	private void deleteProductFromCart(final int position, final String deleteItemId)
	{
		final ProgressBar progressBar = new ProgressBar(mActivity);
		progressBar.show();

		String quoteId = PreferencesUtils.CartPref.getSaveQuoteId();
		
		ArrayMap<String, Object> params = new ArrayMap<>();
		// quoteId is sent only when one is saved; remove_id, the cart line id, is always sent.
		if(!StringUtils.isEmpty(quoteId))
		{
			params.put("quoteId", quoteId);
		}
		params.put("remove_id", deleteItemId);

		// POST product/deletefromcart; the reply's status is read from ViewCart.Msg.
		RestClientHelper.getInstance().post("product/deletefromcart", params, new RestClientHelper.RestClientListener()
		{
			@Override
			public void onSuccess(String response)
			{
				try
				{
                    Log.json(response);

                    JSONObject jsonResponse = new JSONObject(response);
					JSONObject jsonObjectViewCart = jsonResponse.getJSONObject("ViewCart");
					JSONObject jsonObjectMsg = jsonObjectViewCart.getJSONObject("Msg");
					String status = jsonObjectMsg.getString("status");

					// Only "deleted" removes the row; any other status shows the failure dialog
					// and leaves the adapter as it was.
					if(status.equals("deleted"))
					{
						// The row is removed locally first so the list changes at once, and the
						// reload then recomputes the totals from the server.
						adapter.remove(position);
						
						// check internet connection
						if(!NetworkUtils.isNetworkAvailable(mActivity))
						{
							SneakerUtils.warning(mActivity, R.string.internet_not_connected);
						}
						else
						{
							String quoteId = PreferencesUtils.CartPref.getSaveQuoteId();
							if(!StringUtils.isEmpty(quoteId))
							{
								loadCartProducts(quoteId);
							}
						}
                        setWaitScreen(false);
					}
					else
					{
						String title = getString(R.string.dialog_title_delete_from_cart_failed);
						String message = getString(R.string.dialog_message_delete_from_cart_failed);
						DialogUtils.showDialogMessage(mActivity, title, message);
					}
				}
				catch(JSONException e)
				{
                    Log.e(e.getMessage());
					e.printStackTrace();
                    progressBar.hide();
					SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
				}
				catch(Exception e)
				{
                    Log.e(e.getMessage());
					e.printStackTrace();
					progressBar.hide();
                    SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
				}

				// hide is called here on every success path, including after a catch block has
				// already called it.
				progressBar.hide();
			}

			@Override
			public void onError(String error)
			{
                Log.e(error);
				progressBar.hide();
                SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
			}
		});
	}

	/**
	 * Called only from the edit dialog, which has already checked that quantity is a whole number
	 * from 1 to 1000.
	 */
	private void updateProductQuantity(final String productId, String quantity)
	{
		final ProgressBar progressBar = new ProgressBar(mActivity);
		progressBar.show();

		final String quoteId = PreferencesUtils.CartPref.getSaveQuoteId();
		
		ArrayMap<String, Object> params = new ArrayMap<>();
		if(!StringUtils.isEmpty(quoteId))
		{
			// Parameter names are kept exactly as this endpoint expects them, with different
			// casing from the delete call's quoteId.
			params.put("QuoteId", quoteId);
		}
		params.put("Product_Id", productId);
        params.put("Qty", quantity);

        RestClientHelper.getInstance().post("product/UpdateQty", params, new RestClientHelper.RestClientListener()
		{
			@Override
			public void onSuccess(String response)
			{
				try
				{
                    Log.json(response);

                    JSONObject jsonResponse = new JSONObject(response);
					JSONObject jsonObjectCartInfo = jsonResponse.getJSONObject("CartInfo");
					JSONObject jsonObjectMsg = jsonObjectCartInfo.getJSONObject("Msg");
					String status = jsonObjectMsg.getString("status");

					// On success the whole cart is reloaded so the line totals and the summary
					// reflect the new quantity.
					if(status.equals("success"))
					{
						loadCartProducts(quoteId);
					}
					else
					{
						String title = getString(R.string.dialog_title_edit_product_failed);
						String message = getString(R.string.dialog_message_edit_product_failed);
						DialogUtils.showDialogMessage(mActivity, title, message);
					}
				}
				catch(JSONException e)
				{
                    Log.e(e.getMessage());
					e.printStackTrace();
                    progressBar.hide();
					SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
				}
				catch(Exception e)
				{
                    Log.e(e.getMessage());
					e.printStackTrace();
					progressBar.hide();
                    SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
				}

				progressBar.hide();
			}

			@Override
			public void onError(String error)
			{
                Log.e(error);
				progressBar.hide();
                SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
			}
		});
	}

	/**
	 * Called only from the clear button, which first makes sure quoteId is non-empty.
	 */
	private void clearCart(String quoteId)
	{
		final ProgressBar progressBar = new ProgressBar(mActivity);
		progressBar.show();
		
		RestClientHelper.getInstance().get("product/clearcart/" + quoteId, new RestClientHelper.RestClientListener()
		{
			@Override
			public void onSuccess(String response)
			{
				try
				{
                    Log.json(response);

                    JSONObject jsonResponse = new JSONObject(response);
					JSONObject jsonObjectCartInfo = jsonResponse.getJSONObject("CartInfo");
					JSONObject jsonObjectMsg = jsonObjectCartInfo.getJSONObject("Msg");
					String status = jsonObjectMsg.getString("status");
					
					if(status.equals("success"))
					{
						// Clearing the saved id means later onResume calls show an empty cart
						// without asking the server.
						PreferencesUtils.CartPref.setSaveQuoteId("");
						adapter.removeAll();
						
						TextView tvSubTotal = (TextView)findViewById(R.id.tvSubTotal);
						TextView tvTotalDiscount = (TextView)findViewById(R.id.tvTotalDiscount);
						TextView tvGrandTotal = (TextView)findViewById(R.id.tvGrandTotal);
						
						String pound = getString(R.string.currency_pound);
						// Totals are reset to "0.0", the same text Double.toString gives for zero
						// in loadCartProducts.
						tvSubTotal.setText(pound + "0.0");
						tvTotalDiscount.setText(pound + "0.0");
						tvGrandTotal.setText(pound + "0.0");
						
						configButtons((ArrayList<CartItem>)adapter.getItemList());
						setWaitScreen(false);
						// After a successful clear the screen closes rather than showing the empty
						// view.
						finish();
					}
					else
					{
						String title = getString(R.string.dialog_title_delete_from_cart_failed);
						String message = getString(R.string.dialog_message_delete_from_cart_failed);
						DialogUtils.showDialogMessage(mActivity, title, message);
					}
				}
				catch(JSONException e)
				{
                    Log.e(e.getMessage());
					e.printStackTrace();
                    progressBar.hide();
					SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
				}
				catch(Exception e)
				{
                    Log.e(e.getMessage());
					e.printStackTrace();
					progressBar.hide();
                    SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
				}

				progressBar.hide();
			}

			@Override
			public void onError(String error)
			{
                Log.e(error);
				progressBar.hide();
                SneakerUtils.error(mActivity, R.string.sneaker_error_server_issue);
			}
		});
	}

	/**
	 * pos is a list position, header included. Visible rows return their on-screen child, e.g.
	 * with the first visible position 3 and 5 children, pos 5 gives child 2; other positions get a
	 * new row built by the adapter with no convertView and not attached to the list.
	 */
	public View getViewByPosition(int pos, ListView listView)
	{
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition )
		{
			return listView.getAdapter().getView(pos, null, listView);
		}
		else
		{
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	public void startProductDetailsActivity(String productId)
	{
		Intent productDetailActivityIntent = new Intent(this, ProductDetailActivity.class);
		productDetailActivityIntent.putExtra("com.telsavio.msrEXTRAS_PRODUCT_ID", productId);
		startActivityForResult(productDetailActivityIntent, REQUEST_CODE_DETAIL_ACTIVITY);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void startCheckoutActivity(ArrayList<CartItem> cartItemList)
	{
		Intent checkoutActivityIntent = new Intent(this, CheckoutActivity.class);
		// CartItem must be Parcelable for the list to travel in the Intent to CheckoutActivity.
		checkoutActivityIntent.putParcelableArrayListExtra(CheckoutActivity.EXTRAS_CART_ITEMS_LIST, cartItemList);
		startActivityForResult(checkoutActivityIntent, REQUEST_CODE_CHECKOUT_ACTIVITY);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Plays the reverse of the slide used when the child screen was opened.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

		// One second after returning, the screen closes if the adapter is empty; the check sees
		// the adapter as it is at that moment, whether or not the reload started by onResume has
		// replied.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				Log.e("View Cart Items " + adapter.getItemList().size());
				if(adapter.getItemList().size() < 1)
				{
					finish();
				}
			}
		}, 1000);
	}

	@Override
	public void onEdit(String productId, String name, String quantity)
	{
		// Entry point for the adapter's edit callback; it just opens the quantity dialog for that
		// product.
		showDialogEditQuantity(productId, name, quantity);
	}

	public void showDialogEditQuantity(final String productId, String name, String quantity)
    {
        final Dialog dialog = new Dialog(this);
        // A transparent window background lets the layout's own shape show, and the screen behind
        // is dimmed to 0.3.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_edit_text);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.3f;
		dialog.getWindow().setAttributes(lp);
        // Not cancelable, so back and outside touches do not close it; only the two buttons do.
        dialog.setCancelable(false);

        TextView tvTitle = (TextView)dialog.findViewById(R.id.tvMessageTitle);
        TextView tvBody = (TextView)dialog.findViewById(R.id.tvMessageBody);
        Button buttonPositive = (Button)dialog.findViewById(R.id.buttonPositive);
        Button buttonNegative = (Button)dialog.findViewById(R.id.buttonNegative);
        final ClearableEditText edQuantity = (ClearableEditText)dialog.findViewById(R.id.edQuantity);

		tvTitle.setText(name);
		edQuantity.setText(quantity);
		// Puts the cursor after the current quantity so typing appends to it.
		edQuantity.setSelection(edQuantity.getText().length());

		// Shows the keyboard 500 ms later, once the dialog is on screen and the field can take
		// focus.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				FormUtils.showKeyboard(ViewCartActivity.this, edQuantity);
			}
		}, 500);

        buttonPositive.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					// Non-numeric or empty input throws here. The catch then leaves the dialog
					// open with the range toast.
					int quantity = Integer.parseInt(edQuantity.getText().toString());
					// Accepts 1 to 1000 inclusive, e.g. "0" or "1001" shows the range toast and
					// keeps the dialog open, while "12" is sent.
					if(quantity > 0 && quantity <= 1000)
					{
						FormUtils.hideKeyboard(ViewCartActivity.this, edQuantity);
						// String.valueOf sends the parsed number, so an entry of "007" goes to the
						// server as "7".
						updateProductQuantity(productId, String.valueOf(quantity));
						dialog.dismiss();
					}
					else
					{
						ToastUtils.show(ViewCartActivity.this, R.string.dialog_toast_quantity_range);
					}
				}
				catch(Exception e)
				{
					ToastUtils.show(ViewCartActivity.this, R.string.dialog_toast_quantity_range);
				}
			}
		});

        buttonNegative.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The keyboard is hidden before dismissing so it does not stay up after the
				// dialog's field is gone.
				FormUtils.hideKeyboard(ViewCartActivity.this, edQuantity);
				dialog.dismiss();
			}
		});

        dialog.show();
    }

    /**
     * val controls only the loader. The list shows whenever the adapter has items, even while
     * loading, and the empty view shows only when not loading and the adapter is empty.
     */
    private void setWaitScreen(boolean val)
    {
        mLoadingView.setVisibility(val ? View.VISIBLE : View.GONE);
        boolean empty = adapter.getItemList().size() < 1;
        listViewCart.setVisibility(empty ? View.GONE : View.VISIBLE);
        cartEmptyView.setVisibility(!val && empty ? View.VISIBLE : View.GONE);
    }
}
