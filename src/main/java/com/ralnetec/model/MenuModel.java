package com.ralnetec.model;

import org.json.JSONArray;

/**
 * One menu category. Its sub-menu is kept as the raw JSONArray it was given, held by reference,
 * not parsed into models.
 */
public class MenuModel
{
	/**Data member for store the id*/
	private String id;
	
	/**Data member for store the categoryName*/
	private String categoryName;
	
	/**Data member for store the imageName*/
	private String imageName;
	
	/**Data member for store the detailImage*/
	private String detailImage;
	
	/**Data member for store the subMenu*/
	private JSONArray subMenu;
	
	/** Constructor to set the data 
	 * @param id
	 * @param categoryName
	 * @param imageName
	 * @param detailImage
	 * @param subMenu
	 */
	public MenuModel(String id, String categoryName, String imageName, String detailImage, JSONArray subMenu)
	{
		this.id = id;
		this.categoryName = categoryName;
		this.imageName = imageName;
		this.detailImage = detailImage;
		this.subMenu = subMenu;
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName() 
	{
		return categoryName;
	}

	/**
	 * @return the imageName
	 */
	public String getImageName() 
	{
		return imageName;
	}

	/**
	 * @return the detailImage
	 */
	public String getDetailImage() 
	{
		return detailImage;
	}

	/**
	 * @return the subMenu
	 */
	public JSONArray getSubMenu() 
	{
		return subMenu;
	}
}
