/*
 * Pairs a start position with images and maps them, in order, to their urls; images must be
 * non-null when read.
 */
package com.lantevik.mianliao.forum;

import com.lantevik.mianliao.data.Image;

import java.util.ArrayList;

public class ImageUrlList {

	public int position;

	public ArrayList<? extends Image> images;

	public ImageUrlList(int position, ArrayList<? extends Image> images) {
		this.position = position;
		this.images = images;
	}

	public ArrayList<String> getImageUrls() {
		ArrayList<String> strings = new ArrayList<String>();
		for (Image image : images) {
			strings.add(image.url);
		}
		return strings;
	}
}
