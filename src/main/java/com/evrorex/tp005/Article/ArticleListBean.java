/*
 * Plain holder of one article row's values, each kept as a public string.
 */
package com.evrorex.tp005.Article;

public class ArticleListBean {
	public String itemid, title, catname, copyfrom, addtime, comment, thumb, top;
}
