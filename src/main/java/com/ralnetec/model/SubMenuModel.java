package com.ralnetec.model;

/**
 * One sub-menu entry. The price is kept as a String exactly as given, so nothing here parses,
 * rounds or checks it, and either field may be null.
 */
public class SubMenuModel
{
	/**Data member for store the subMenuName*/
	private String subMenuName;
	
	/**Data member for store the subMenuPrice*/
	private String price;
	
	/** Constructor to set the data 
	 * @param subMenuName
	 * @param price
	 */
	public SubMenuModel(String subMenuName, String price)
	{
		this.subMenuName = subMenuName;
		this.price = price;
	}

	/**
	 * @return the subMenuName
	 */
	public String getSubMenuName() 
	{
		return subMenuName;
	}

	/**
	 * @param subMenuName the subMenuName to set
	 */
	public void setSubMenuName(String subMenuName) 
	{
		this.subMenuName = subMenuName;
	}

	/**
	 * @return the price
	 */
	public String getPrice() 
	{
		return price;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) 
	{
		this.price = price;
	}
}
