/*
 * Holds one picture in memory as a Bitmap together with its local path, a remote image URL and an
 * uploaded flag, all exposed through plain getters and setters. Unlike the other models it has no
 * JSON parsing and is not Parcelable.
 */
package com.solberel.Uboche4Client.model;

import android.graphics.Bitmap;

public class ModelPictureInfo {
	Bitmap bitMap;
	String imgUrl;
	String path;
	boolean isUploaded;
	
	public ModelPictureInfo(){
		
	}
	
	/**
	 * imgUrl is not set here and stays null until setImgUrl is called.
	 */
	public ModelPictureInfo(Bitmap bitMap, String path, boolean isUploaded){
		this.bitMap = bitMap;
		this.path = path;
		this.isUploaded = isUploaded;
	}
	
	public Bitmap getBitMap(){
		return bitMap;
	}
	
	public String getImgUrl(){
		return imgUrl;
	}
	
	public String getPath(){
		return path;
	}

	public boolean isUploaded(){
		return isUploaded;
	}
	
	public void setBitMap(Bitmap bitMap){
		this.bitMap = bitMap;
	}
	
	public void setImgUrl(String imgUrl){
		this.imgUrl = imgUrl;
	}
	
	public void setPath(String path){
		this.path = path;
	}
	
	public void setUploaded(boolean isUploaded){
		this.isUploaded = isUploaded;
	}
}
