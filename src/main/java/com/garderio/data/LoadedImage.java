/*
 * A Parcelable holding an image's id, selection flag, path, modified-date text and thumbnail
 * bitmap. writeToParcel and the Parcel constructor must read and write fields in the same order.
 * If that order differs, each value is read into the wrong field.
 */
package com.garderio.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class LoadedImage implements Parcelable{
		
		public static final Parcelable.Creator<LoadedImage> CREATOR = new Parcelable.Creator<LoadedImage>() { 
	        public LoadedImage[] newArray(int size) { 
	            return new LoadedImage[size]; 
	        }

			

			@Override
			public LoadedImage createFromParcel(Parcel in) {
				return new LoadedImage(in) ;
			} 
	    };
	    @Override
	    public int describeContents() { 
	        return 0; 
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) { 
	    	dest.writeLong(id);
	    	// writeValue is used because select is a boxed Boolean that may be null. readValue
	    	// returns it as an Object, which the constructor casts back.
	    	dest.writeValue(select);
	    	dest.writeString(path);
	    	dest.writeString(modifiedDate);
	    	dest.writeParcelable(ThumbnailsBitmap, 0); 
	    	
	    }
	    public LoadedImage(Parcel in){ 
	    	id = in.readLong() ;
	    	// Both the flag and the thumbnail are read with the system class loader.
	    	select = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
	    	path = in.readString();
	    	modifiedDate = in.readString() ;
	    	ThumbnailsBitmap = in.readParcelable(ClassLoader.getSystemClassLoader()) ;
	        
	    }
	    public LoadedImage(){
	    	
	    }
		public long id;
		public Bitmap ThumbnailsBitmap;
		public String path;
		public String modifiedDate;
		public Boolean select;		
	};
