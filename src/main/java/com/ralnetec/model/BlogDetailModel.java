package com.ralnetec.model;

/**
 * One comment on a blog post, the name and message shown by BlogDetailAdapter.
 */
public class BlogDetailModel
{
	/**Data member for store the commenter's name*/
	private String name;
	
	/**Data member for store the message*/
	private String message;
	
	/** Constructor to set the data 
	 * @param name
	 * @param message
	 */
	public BlogDetailModel(String name, String message)
	{
		this.name = name;
		this.message = message;
	}

	/**
	 * @return the name
	 */
	public String getName() 
	{
		return name;
	}

	/**
	 * @return the message
	 */
	public String getMessage() 
	{
		return message;
	}
}
