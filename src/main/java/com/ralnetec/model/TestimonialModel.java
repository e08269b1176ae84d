package com.ralnetec.model;

/**
 * One testimonial: name, message and date, all kept as strings. The id has no getter.
 */
public class TestimonialModel
{
	/**Data member for store the id*/
	private String id;
	
	/**Data member for store the name*/
	private String name;
	
	/**Data member for store the message*/
	private String message;
	
	/**Data member for store the date*/
	private String date;
	
	/** Constructor to set the data 
	 * @param id
	 * @param name
	 * @param message
	 * @param date
	 */
	public TestimonialModel(String id, String name, String message, String date)
	{
		this.id = id;
		this.name = name;
		this.message = message;
		this.date = date;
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

	/**
	 * @return the date
	 */
	public String getDate() 
	{
		return date;
	}
}
