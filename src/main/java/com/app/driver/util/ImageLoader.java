package com.app.driver.util;

import android.content.Context;
import android.widget.ImageView;

import com.app.driver.R;
import com.squareup.picasso.Picasso;

public class ImageLoader {

	static ImageLoader imageLoader;
	Picasso picasso;
	
	private ImageLoader(){
		
	}
	
	/**
	 * Picasso is bound to the Context of the first call, and later Contexts are ignored.
	 */
	public static ImageLoader getInstance(Context ctx) {
		if (imageLoader == null) {
			imageLoader = new ImageLoader();
			imageLoader.picasso = Picasso.with(ctx);
		}
		return imageLoader;
	}
	
	public void loadImage(ImageView imageView,String imgUrl) {
		if (imageView != null) {
			// A null URL becomes empty, so after prefixing, the request goes to the bare host
			// address.
			if (imgUrl == null) {
				imgUrl ="";
			}
				
				// Relative paths are resolved against the server host
				if (!imgUrl.contains("http://")) {
					imgUrl = "http://www.app-host.example" + imgUrl;
				}
				// The tag keeps the host-relative form: "/img/a.png" is loaded as the host plus
				// "/img/a.png" but tagged "/img/a.png".
				imageView.setTag(imgUrl.replace("http://www.app-host.example", ""));
				picasso.load(imgUrl)
					   .placeholder(R.drawable.ssdk_recomm_def_ad_image)
					   .into(imageView);			
		}
	}

	public void loadImage(ImageView imageView,String imgUrl,int width,int height) {
		if (imageView != null) {
			if (imgUrl == null) {
				imgUrl ="";
			}
			if (!imgUrl.contains("http://")) {
				imgUrl = "http://www.app-host.example" + imgUrl;
			}
			
			// Unlike the other overload, this one sets no tag and scales the image to width by
			// height pixels.
			picasso.load(imgUrl)
				   .placeholder(R.drawable.ssdk_recomm_def_ad_image)
				   .resize(width, height)
				   .into(imageView);			
		}
	}
	
}
