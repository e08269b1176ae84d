package com.ralnetec.model;

/**
 * One gallery image. GalleryAdapter appends imageName to a base path to build its URL. The id has
 * no getter.
 */
public class GalleryModel
{
	/**Data member for store the id*/
	private String id;
	
	/**Data member for store the imageName*/
	private String imageName;
	
	/** Constructor to set the data 
	 * @param id
	 * @param imageName
	 */
	public GalleryModel(String id, String imageName)
	{
		this.id = id;
		this.imageName = imageName;
	}

	/**
	 * @return the imageName
	 */
	public String getImageName() 
	{
		return imageName;
	}
}
