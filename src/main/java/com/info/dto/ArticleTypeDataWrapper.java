/*
 * Wraps a list of ArticleTypeDto in one Serializable object; the constructor keeps the given list
 * reference rather than a copy.
 */
package com.info.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleTypeDataWrapper implements Serializable {

	private ArrayList<ArticleTypeDto> articleList;

	public ArticleTypeDataWrapper(ArrayList<ArticleTypeDto> data) {

		articleList = data;

	}

	public ArrayList<ArticleTypeDto> getArticleTypes() {
		return articleList;
	}

}
