package com.telsavio.msr.restclient;

public interface URLparam {

	/**
	 * Classes nested in an interface are implicitly public and static, so these constants are
	 * reached as URLparam.OrderSubmit.REQUEST without any instance.
	 */
	class OrderSubmit{
	
		public static final String REQUEST = "buynow/OrderSubmit";
		public static final String RESPONSE_STATUS = "ResponseStatus";
		public static final String RESPONSE_CODE = "ResponseCode";
		public static final String RESPONSE_TIME = "ResponseTime";
		public static final String QUOTE_ID = "QuoteId";
		/**
		 * The key string here is "OrderTotal" even though the constant is called GRAND_TOTAL, so
		 * code should go through the constant rather than a key guessed from its name.
		 */
		public static final String GRAND_TOTAL = "OrderTotal";
		public static final String SUB_TOTAL = "SubTotal";
		public static final String SHIPPING_CHARGES = "Shipping_Charges";
	
		public static final String VEHICLE_MAKE = "Vehicle_Make";
		public static final String VEHICLE_YEAR = "Vehicle_Year";
		public static final String VEHICLE_MODEL = "Vehicle_Model";
		
		public static final String PAYMENT_METHOD = "PaymentMethod";
		public static final String SHIPPING_METHOD_ID = "ShippingMethodId";

		public static final String CUSTOMER_FIRST_NAME = "Cust_First_Name";
		public static final String CUSTOMER_LAST_NAME = "Cust_Last_Name";
		public static final String CUSTOMER_EMAIL = "Cust_Email";
		public static final String CUSTOMER_COMPANY = "Cust_Compnay";
		public static final String CUSTOMER_ADDRESS1 = "Cust_Address1";
		public static final String CUSTOMER_ADDRESS2 = "Cust_Address2";
		public static final String CUSTOMER_COUNTRY_CODE = "Cust_Country_Code";
		public static final String CUSTOMER_COUNTRY_NAME = "Cust_Country";
		public static final String CUSTOMER_CITY = "Cust_CityName";
		public static final String CUSTOMER_POSTCODE = "Cust_PostCode";
		public static final String CUSTOMER_STATE = "Cust_State_Province";
		public static final String CUSTOMER_PHONE = "Cust_Phone";
		
		/**
		 * The billing keys repeat the customer block's suffixes with a "Billing_" prefix, and the
		 * shipping block below does the same with "Shipping_", keeping the three address blocks
		 * parallel field for field.
		 */
		public static final String BILLING_FIRST_NAME = "Billing_First_Name";
		public static final String BILLING_LAST_NAME = "Billing_Last_Name";
		public static final String BILLING_EMAIL = "Billing_Email";
		public static final String BILLING_COMPANY = "Billing_Compnay";
		public static final String BILLING_ADDRESS1 = "Billing_Address1";
		public static final String BILLING_ADDRESS2 = "Billing_Address2";
		public static final String BILLING_COUNTRY_CODE = "Billing_Country_Code";
		public static final String BILLING_COUNTRY_NAME = "Billing_Country";
		public static final String BILLING_CITY = "Billing_CityName";
		public static final String BILLING_POSTCODE = "Billing_PostCode";
		public static final String BILLING_STATE = "Billing_State_Province";
		public static final String BILLING_PHONE = "Billing_Phone";
		
		public static final String SHIPPING_FIRST_NAME = "Shipping_First_Name";
		public static final String SHIPPING_LAST_NAME = "Shipping_Last_Name";
		public static final String SHIPPING_EMAIL = "Shipping_Email";
		public static final String SHIPPING_COMPANY = "Shipping_Compnay";
		public static final String SHIPPING_ADDRESS1 = "Shipping_Address1";
		public static final String SHIPPING_ADDRESS2 = "Shipping_Address2";
		public static final String SHIPPING_COUNTRY_CODE = "Shipping_Country_Code";
		public static final String SHIPPING_COUNTRY_NAME = "Shipping_Country";
		public static final String SHIPPING_CITY = "Shipping_CityName";
		public static final String SHIPPING_POSTCODE = "Shipping_PostCode";
		public static final String SHIPPING_STATE = "Shipping_State_Province";
		public static final String SHIPPING_PHONE = "Shipping_Phone";
	}
	
	class CountryList{

		public static final String REQUEST = "buynow/CountryList";
	}
	
	class Checkout{
		
		public static class ShippingMethods{

			public static final String REQUEST = "buynow/ShippingMethods";
		}
		
		public static class PaymentMethods{

			public static final String REQUEST = "buynow/PaymentMethods";
		}
	}
	
	class ShoppingCart{

		public static class AddProduct{

			public static final String REQUEST = "product/addtocart";
			/**
			 * Key case differs between requests: AddProduct and DeleteProduct use "quoteId" while
			 * UpdateProduct and OrderSubmit use "QuoteId", so each request should take the
			 * constant from its own group.
			 */
			public static final String QUOTE_ID = "quoteId";
			public static final String PRODUCT_ID = "Product_Id";
			public static final String QUANTITY = "Qty";
			public static final String PLATFORM = "OS";
			public static final String PRICE = "ProductPrice";
		}

		public static class ViewCart{

			/**
			 * Unlike AddProduct's path, this one ends in a slash, so any text appended to it
			 * becomes a further path segment; ClearCart and ProductDetail end the same way.
			 */
			public static final String REQUEST = "product/viewcart/";
		}

		public static class DeleteProduct{

			public static final String REQUEST = "product/deletefromcart";
			public static final String QUOTE_ID = "quoteId";
			public static final String REMOVE_ID = "remove_id";
			
		}

		public static class ClearCart{

			public static final String REQUEST = "product/clearcart/";
		}

		public static class UpdateProduct{

			public static final String REQUEST = "product/UpdateQty";
			public static final String QUOTE_ID = "QuoteId";
			public static final String PRODUCT_ID = "Product_Id";
			public static final String QUANTITY = "Qty";
		}
	}

	class ProductDetail{

		public static final String REQUEST = "product/productdetail/";
	}

	class AllProducts{

		public static final String REQUEST = "product/getproducts";
	}

}
