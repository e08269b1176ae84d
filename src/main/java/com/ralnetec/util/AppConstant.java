package com.ralnetec.util;

/**
 * Shared key strings. They are matched exactly, including case and spaces, so editing a value
 * changes which key is written or read. USER_ID is also the SharedPreferences key Util uses for
 * the stored user id, so renaming it hides ids already saved under "userid". Some values repeat
 * elsewhere: NAME, MSG and DATE equal Util.CNAME_TAG, Util.MSG_TAG and Util.DATE_TAG, so a change
 * to one side only leaves the two out of step. ABOUT_US holds a space and a capital letter ("about
 * Us"), unlike the other lowercase keys, and T_NAME is "name", not "cname". Constants placed under
 * different headings are still one flat namespace, so a new constant needs a name and value that
 * don't clash with those already here.
 */
public class AppConstant
{
	/** Constants for main menu data values*/
	/**Constant for mainMenu*/
	public static final String MAIN_MENU = "main_menu";
	/**Constant for data*/
	public static final String DATA = "data";
	/**Constant for menu*/
	public static final String MENU = "menu";
	/**Constant for option*/
	public static final String OPTION = "option";
	/**Constant for subMenu*/
	public static final String SUB_MENU = "submenu";
	/**Constant for userID*/
	public static final String USER_ID = "userid";
	/**Constant for status*/
	public static final String STATUS = "status";
	
	/** Constants for BLOG */
	/**Constant for blogname*/
	public static final String BLOG_NAME = "blogname";
	/**Constant for description*/
	public static final String DESCRIPTION = "description";
	/**Constant for blog*/
	public static final String BLOG = "blog";
	/**Constant for date*/
	public static final String DATE = "date";
	/**Constant for image_path*/
	public static final String IMAGE_PATH = "image_path";
	/**Constant for image*/
	public static final String IMAGE = "img";
	
	/** Constants for gallery data values*/
	/**Constant for gallery*/
	public static final String GALLERY = "gallery";
	/**Constant for gallery_image_path*/
	public static final String GALLERY_IMAGE_PATH = "gallery_img_path";
	
	/** Constants for testimonial data values*/
	/**Constant for testimonial*/
	public static final String TESTIMONIAL = "testimonial";
	/**Constant for id*/
	public static final String ID = "id";
	/**Constant for cname*/
	public static final String NAME = "cname";
	/**Constant for address*/
	public static final String ADDRESS = "address";
	/**Constant for phone*/
	public static final String PHONE = "phone";
	/**Constant for mobile number*/
	public static final String MOBILE_NO = "mobile_number";
	/**Constant for email*/
	public static final String EMAIL = "email";
	/**Constant for comment*/
	public static final String COMMENT = "comment";
	
	/**Constant for blogimg*/
	public static final String BLOG_IMAGE = "blogimg";
	/**Constant for menuimg*/
	public static final String MENU_IMG = "menuimg";
	
	/**Constant for aboutUs*/
	public static final String ABOUT_US = "about Us";
	
	/**Constant for responseCode*/
	public static final String RESPONSE_CODE = "code";
	/**Constant for responseMessage*/
	public static final String MESSAGE = "message";
	
	/**Constant for fullname*/
	public static final String FULLNAME = "fullname";
	
	/**Constant for action*/
	public static final String ACTION = "action";
	/**Constant for select*/
	public static final String SELECT = "select";
	
	/**Constant for password*/
	public static final String PASSWORD = "password";
	/**Constant for msg*/
	public static final String MSG = "msg";
	/**Constant for OTP*/
	public static final String OTP = "otp";
	
	
	/** Constants for other data values*/
	/**Constant for menuname*/
	public static final String MENU_NAME = "menuname";
	/**Constant for subcatname*/
	public static final String SUB_CAT_NAME = "subcatname";
	/**Constant for price*/
	public static final String PRICE = "price";
	/**Constant for categoryname*/
	public static final String CATEGORY_NAME = "categoryname";
	
	/**Constant for desc1*/
	public static final String DESC1= "desc1";
	
	/** Constants for locations */
	/**Constant for position*/
	public static final String POSITION = "position";
	/**Constant for latitude*/
	public static final String LATITUDE = "latitude";
	/**Constant for longitude*/
	public static final String LONGITUDE = "longitude";
	
	/**Constant for branch_name*/
	public static final String BRANCH_NAME = "branch_name";
	/**Constant for address2*/
	public static final String ADDRESS2 = "address2";

	/** Constants for Bundle */
	/**Constant for button_tag*/
	public static final String BUNDLE_BUTTON_TAG = "button_tag";
	/**Constant for unit_name_tag*/
	public static final String BUNDLE_UNIT_NAME_TAG = "unit_name_tag";
	
	/**Constant for sfe-break-top*/
	public static final String SFE_BREAK_TOP = "sfe-break-top";
	/**Constant for menu_image_path*/
	public static final String MENU_IMAGE_PATH = "menu_image_path";
	/**Constant for menu_d_image_path*/
	public static final String MENU_DETAIL_IMAGE_PATH = "menu_d_image_path";
	/**Constant for name*/
	public static final String T_NAME = "name";
	/**Constant for value*/
	public static final String VALUE = "value";
}
