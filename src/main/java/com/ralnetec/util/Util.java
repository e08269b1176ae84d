package com.ralnetec.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

import com.ralnetec.R;
import com.ralnetec.model.BlogModel;
import com.ralnetec.model.GalleryModel;
import com.ralnetec.model.MenuModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Process-wide static state and helpers. Every cached value starts null and stays null until its
 * setter runs. Nothing here is synchronized, and the stored objects are shared by every caller.
 */
public class Util 
{
	/**
	 * Application tag name
	 */
	public static final String TAG = "WeHive";

	/**
	 * TAG for the view pager
	 */
	public static final String VIEWPAGER_TAG = "ViewPager";
	
	/**
	 * TAG for set the home fragment
	 */
	public static final String HOME_TAG = "Home";

	/**
	 * TAG for franchise
	 */
	public static final String FRANCHISE_TAG = "Franchise";

	/**
	 * TAG for blog
	 */
	public static final String BLOG_TAG = "Blog";

	/**
	 * TAG for brochure
	 */
	public static final String BROCHURE_TAG = "Brouchure";
	
	/**
	 * TAG for website
	 */
	public static final String WEBSITE_TAG = "Website";
	
	/**
	 * TAG for online game
	 */
	public static final String ONLINEGAME_TAG = "OnlineGame";
	
	/**
	 * TAG for offline game
	 */
	public static final String OFFLINEGAME_TAG = "OfflineGame";

	/**
	 * TAG for set the signup fragment
	 */
	public static final String SIGNUP_TAG = "Signup";
	
	/**
	 * TAG for set the forgotpassword fragment
	 */
	public static final String FORGOT_TAG = "ForgotPassword";

	/**
	 * TAG for game
	 */
	public static final String GAME_TAG = "Game";

	/**
	 * TAG for blog detail
	 */
	public static final String BLOG_DETAIL_TAG = "BlogDetail";
	
	/**
	 * TAG for about
	 */
	public static final String ABOUT_TAG = "About";
	
	/**
	 * TAG for login
	 */
	public static final String LOGIN_TAG = "Login";
	
	/**
	 * TAG for menu
	 */
	public static final String MENU_TAG = "Menu";
	
	/**
	 * TAG for gallery
	 */
	public static final String GALLERY_TAG = "Gallery";

	/**
	 * TAG for careers
	 */
	public static final String CAREERS_TAG = "Careers";

	/**
	 * TAG for testimonial
	 */
	public static final String TESTIMONIAL_TAG = "Testimonial";

	/**
	 * TAG for contact
	 */
	public static final String CONTACT_TAG = "Contact";

	/**
	 * Application debug mode
	 */
	public static final boolean DEBUG = false;

	/**
	 * URL of the website
	 */
	public static final String WEBSITE_URL = "http://www.brewhouse.example"; 

	/**
	 * Contact email address
	 */
	public static final String WEHIVE_EMAIL = "info@brewhouse.example";

	/**
	 * Latitude for Vastral
	 */
	public static final String VASTRAL_LAT = "22.994756";

	/**
	 * Longitude for Vastral
	 */
	public static final String VASTRAL_LNG = "72.658036";

	/**
	 * Latitude and longitude for Navrangpura
	 */
	public static final String NAVARANGPURA_LAT = "23.032966";
	/**
	 * Coordinates are stored as text, so callers must parse them before use.
	 */
	public static final String NAVARANGPURA_LNG = "72.555108";

	/**
	 * Application constant url
	 */
	/**URL for register*/
	public static final String REGISTER_URL = "https://www.brewhouse.example/webservice/ws_register.php";
	/**URL for login*/
	public static final String LOGIN_URL = "https://www.brewhouse.example/webservice/ws_login.php";
	/**URL for forgot password*/
	public static final String FORGOT_PASSWORD_URL = "https://www.brewhouse.example/webservice/ws_forgotpassword.php";
	/**URL for menu*/
	public static final String MENU_URL = "http://www.brewhouse.example/webservice/ws_menu.php";
	/**URL for gallery*/
	public static final String GALLERY_URL = "http://www.brewhouse.example/webservice/ws_gallery.php";
	/**URL for testimonial*/
	public static final String TESTIMONIAL_URL = "http://www.brewhouse.example/webservice/ws_testimonial.php";
	/**URL for blog*/
	public static final String BLOG_URL = "http://www.brewhouse.example/webservice/ws_blog.php";
	/**URL for about*/
	public static final String ABOUT_URL = "http://www.brewhouse.example/webservice/ws_aboutus.php";

	/**URL for BASE_URL*/
	public static final String BASE_URL = "http://www.brewhouse.example/webservice/";

	/**Tag for msg*/
	public static final String MSG_TAG = "msg";

	/**Tag for date*/
	public static final String DATE_TAG = "date";

	/**Tag for cname*/
	public static final String CNAME_TAG = "cname";

	/*
	 * Data member for get the typeface type font
	 */
	private static Typeface mTypeFace;

	/*
	 *  Date member for get the base url to set dynamic menu image to show in mobile screen 
	 */
	private static String mImageMenuUrl = null;

	/*
	 *  Date member for get the base url to set dynamic gallery image
	 */
	private static String mImageGalleryUrl = null;

	/**
	 * Data member for store the base url of the menu detail image 	
	 */
	private static String mImageDetailMenuUrl = null;

	/**
	 * Data member for store the shared progress dialog 	
	 */
	private static ProgressDialog mProgressDialog = null;

	/**
	 * Data member for store the latitude 	
	 */
	private static String mLatitude = null;

	/**
	 * Data member for store the longitude 	
	 */
	private static String mLongitude = null;

	/**
	 * Data member for get the server error
	 */
	public static String SERVER_CONNECTION_ERROR = null;
	/**
	 * Data member for get the failed to load the data from server
	 */
	public static String SERVER_DATA_LOAD_FAILED_ERROR = null;
	/**
	 * data member for get the data is not available
	 */
	public static String SERVER_GET_DATA_ERROR = null;
	
	/**
	 * List for gallery
	 */
	private static List<GalleryModel> mGalleryList;
	
	/**
	 * List for menu
	 */
	private static List<MenuModel> mMenuList;
	
	/**
	 * Selected blog
	 */
	private static BlogModel mBlogModel;
	
	/** 
	 * Method to set the Arial Rounded font for text view
	 *****************************************************************/
	public static void setTextTypeFaceFont(Activity activity)
	{
		// Must run before getTextTypeFaceFont(), which returns null until then. Each call loads
		// the asset again and replaces the cached Typeface.
		mTypeFace = Typeface.createFromAsset(activity.getAssets(), "Arial_Rounded.ttf");
	}

	/**
	 * Method to get the Arial Rounded font for text view
	 *****************************************************************/
	public static Typeface getTextTypeFaceFont()
	{
		return mTypeFace;
	}

	/**
	 * Method to check whether the mobile is connected to Internet or not.
	 *****************************************************************/
	public static boolean isConnectedToInternet(Context context)
	{
		// Stays false for a null context or a missing ConnectivityManager.
		boolean connected = false;
		if (context != null)
		{
			ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mgr != null)
			{
				NetworkInfo mobileInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// Wi-Fi counts only once the supplicant reports COMPLETED or ASSOCIATED. Being
				// available and connected alone is not enough.
				if (wifiInfo != null && wifiInfo.isAvailable())
				{
					if (wifiInfo != null && wifiInfo.isAvailable() && wifiInfo.isConnected())
					{
						WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
						final WifiInfo wifiInfoStatus = wifiManager.getConnectionInfo();
						SupplicantState supState = wifiInfoStatus.getSupplicantState();	
						// The enum is compared by its name as text, so only those two states set
						// the flag.
						if (String.valueOf(supState).equalsIgnoreCase("COMPLETED") || String.valueOf(supState).equalsIgnoreCase("ASSOCIATED"))
						{
							connected = true;
						}
					}
				}
				// Mobile data is checked on its own. It can report true even when the Wi-Fi check
				// did not.
				if (mobileInfo != null)
				{
					if (mobileInfo.isAvailable() && mobileInfo.isConnected())
					{
						connected = true;
					}
				}
			}
		}
		return connected;
	}

	/** Method to check whether the email address is valid or not.
	 *****************************************************************/
	public static boolean isEmailValid(String email)
	{  
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/** Method to check whether the password is valid or not 
	 ********************************************************************************/
	public static boolean isPasswordValid(String pass)
	{
		boolean isValid = false;
		// Accepts lengths 5 to 29 inclusive: "abcd" (4) fails, "abcde" (5) passes, and 30
		// characters fail. A null password throws.
		if(pass.length() > 4 && pass.length() < 30)
		{
			isValid = true;
		}
		return isValid;
	}

	/** Method to store the user id */
	public static void storeUserId(Context context, String value)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(AppConstant.USER_ID, value);
		// commit() writes synchronously. Its success result is not checked.
		editor.commit();
	}
	
	/** Method to get the user id */
	public static String getUserId(Context context)
	{
		String data = null;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Returns null when no id has been stored.
		data = preferences.getString(AppConstant.USER_ID, data);
		editor.commit();
		return data;
	}

	/** Method to show the progress dialog 
	 *****************************************************************/
	public static ProgressDialog showProgressDialog(Context context, String title, String msg)
	{
		// Each call makes a new dialog owned by the caller, who must pass it to
		// dismissProgressDialog(ProgressDialog). Back and outside taps cannot close it.
		ProgressDialog progressDialog = ProgressDialog.show(context, title, msg);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}

	/** Method to show the progress dialog 
	 *****************************************************************/
	public static void showProgressDialog(Context context, String msg)
	{
		// Only one shared dialog exists at a time. A call while one is held is ignored, and its
		// message is not applied.
		if(mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage(msg);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}
	}

	/**
	 * Method to dismiss the progress dialog
	 */
	public static void dismissProgressDialog()
	{
		// Clearing the reference lets the next showProgressDialog(Context, String) create a new
		// dialog.
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	/**
	 * Method to set the server response message
	 * @param context
	 */
	public static void setServerResponseMessage(Context context)
	{
		// Until this runs, the three SERVER_* messages are null. It needs a Context whose
		// resources hold these strings.
		SERVER_CONNECTION_ERROR = context.getResources().getString(R.string.server_connection_message);
		SERVER_DATA_LOAD_FAILED_ERROR = context.getResources().getString(R.string.server_data_failed_message);
		SERVER_GET_DATA_ERROR = context.getResources().getString(R.string.server_error_message);
	}

	/**
	 * Method to dismiss the progress dialog
	 */
	public static void dismissProgressDialog(ProgressDialog progressDialog)
	{
		// A null or already hidden dialog is ignored. The caller's reference is left as is.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	/** Method for show the dialog box 
	 ***************************************************************************/
	public final static void showAlertDialog(final Context context, final String message)
	{
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setMessage(message);
		// A null listener means the OK button only closes the dialog.
		dialogBuilder.setNeutralButton(context.getString(android.R.string.ok), null);
		dialogBuilder.create().show();
	}

	/**
	 * Method to hide the virtual keyboard
	 *****************************************************************/
	public static void hideKeyboard(Activity activity)
	{
		InputMethodManager inputManager = 
				(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
		// With no focused view there is no window token, so the keyboard is left as it is.
		// HIDE_NOT_ALWAYS leaves it open if the user opened it explicitly.
		if (activity.getCurrentFocus() != null)
		{
			inputManager.hideSoftInputFromWindow
			(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Method to set the image url
	 * @param imageUrl
	 */
	public static void setImageMenuUrl(String imageUrl)
	{
		// Stored as given with no checks. getImageMenuUrl() returns null until this runs.
		mImageMenuUrl = imageUrl;
	}
	
	/**
	 * Method to get the image url
	 * @return imageUrl
	 */
	public static String getImageMenuUrl()
	{
		return mImageMenuUrl;
	}
	
	/**
	 * Method to set the image url
	 * @param imageUrl
	 */
	public static void setImageDetailMenuUrl(String imageUrl)
	{
		mImageDetailMenuUrl = imageUrl;
	}
	
	/**
	 * Method to get the image url
	 * @return imageUrl
	 */
	public static String getImageDetailMenuUrl()
	{
		return mImageDetailMenuUrl;
	}
	
	/**
	 * Method to set the image url
	 * @param imageUrl
	 */
	public static void setImageGalleryUrl(String imageUrl)
	{
		mImageGalleryUrl = imageUrl;
	}
	
	/**
	 * Method to get the image url
	 * @return imageUrl
	 */
	public static String getImageGalleryUrl()
	{
		return mImageGalleryUrl;
	}
	
	/**
	 * Method to set the menu list
	 * @param menuList
	 */
	public static void setMenuList(List<MenuModel> menuList)
	{
		// Kept by reference. Later changes the caller makes to the list show through
		// getMenuList().
		mMenuList = menuList;
	}
	
	/**
	 * Method to get the menu list
	 * @return menuList
	 */
	public static List<MenuModel> getMenuList()
	{
		return mMenuList;
	}
	
	/**
	 * Method to set the gallery list
	 * @param galleryList
	 */
	public static void setGalleryList(List<GalleryModel> galleryList)
	{
		// Kept by reference, like the menu list.
		mGalleryList = galleryList;
	}
	
	/**
	 * Method to get the gallery list
	 * @return galleryList
	 */
	public static List<GalleryModel> getGalleryList()
	{
		return mGalleryList;
	}
	
	/**
	 * Method to set the selected blog
	 * @param blogModel
	 */
	public static void setBlogModel(BlogModel blogModel)
	{
		// Holds the selected blog for later reads. It stays until replaced and is never cleared
		// here.
		mBlogModel = blogModel;
	}
	
	/**
	 * Method to get the selected blog
	 * @return blogModel
	 */
	public static BlogModel getBlogModel()
	{
		return mBlogModel;
	}
	
	/**
	 * Method to set the current latitude
	 * @param latitude
	 */
	public static void setCurrentLatitude(String latitude)
	{
		// Latitude and longitude are set separately, so a reader can see one updated and the other
		// not yet.
		mLatitude = latitude;
	}
	
	/**
	 * Method to get the latitude
	 * @return latitude
	 */
	public static String getCurrentLatitude()
	{
		return mLatitude;
	}
	
	/**
	 * Method to set the current longitude
	 * @param longitude
	 */
	public static void setCurrentLongitude(String longitude)
	{
		mLongitude = longitude;
	}
	
	/**
	 * Method to get the longitude
	 * @return longitude
	 */
	public static String getCurrentLongitude()
	{
		return mLongitude;
	}
}
