package com.ralnetec.model;

import org.json.JSONArray;

/**
 * One blog post. Its comments stay a raw JSONArray, held by reference, and the id and date are
 * kept as strings.
 */
public class BlogModel
{
	/**Data member for store the id*/
	private String id;
	
	/**Data member for store the blogName*/
	private String blogName;
	
	/**Data member for store the blogImage*/
	private String blogImage;
	
	/**Data member for store the description*/
	private String description;
	
	/**Data member for store the date*/
	private String date;
	
	/**Data member for store the comments*/
	private JSONArray comment;
	
	/** Constructor to set the data 
	 * @param id
	 * @param blogName
	 * @param blogImage
	 * @param description
	 * @param date
	 * @param comment
	 */
	public BlogModel(String id, String blogName, String blogImage, String description, String date, JSONArray comment)
	{
		this.id = id;
		this.blogName = blogName;
		this.blogImage = blogImage;
		this.description = description;
		this.date = date;
		this.comment = comment;
	}

	/**
	 * @return the id
	 */
	public String getId() 
	{
		return id;
	}

	/**
	 * @return the blogName
	 */
	public String getBlogName() 
	{
		return blogName;
	}

	/**
	 * @return the blogImage
	 */
	public String getBlogImage() 
	{
		return blogImage;
	}

	/**
	 * @return the description
	 */
	public String getDescription() 
	{
		return description;
	}

	/**
	 * @return the date
	 */
	public String getDate() 
	{
		return date;
	}

	/**
	 * @return the comments
	 */
	public JSONArray getJsonComment() 
	{
		return comment;
	}
}
