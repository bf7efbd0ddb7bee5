/*
 * Builds an Article from one feed entry's JSON, turning the date text into a Date and flattening
 * the categories array and tags object into string arrays. fromJson fills the fields in order and
 * gives up on the whole article with null if a required key or the date fails. The two helpers
 * handle failures per entry instead, so a bad category or tag never discards the article.
 */
package com.melvotix.app.feed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {@code Article} class contains all the information for a feed article
 */
public final class Article {
    public int id;
    public String title;
    public String permalink;
    public String content;
    public String excerpt;
    public Date date;
    public String author;
    public String thumbnail;
    public String[] categories;
    public String[] tags;

    /**
     * Parses a JSON object and transforms it into an {@link Article} instance
     * 
     * @param json
     *            The {@code JSONObject} to parse.
     * @return An {@link Article} instance, or {@code null} if parsing fails.
     */
    public static Article fromJson(final JSONObject json) {
        Article a = new Article();

        try {
            // A fresh formatter per call keeps calls independent, since SimpleDateFormat instances
            // are not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            a.id = json.getInt("id");
            a.title = json.getString("title");
            a.permalink = json.getString("permalink");
            a.content = json.getString("content");
            a.excerpt = json.getString("excerpt");

            // Text not matching the pattern throws a ParseException, which the catch below turns
            // into a null result.
            a.date = format.parse(json.getString("date"));

            a.author = json.getString("author");
            // optString yields an empty string when the key is missing, so a missing thumbnail
            // does not fail the parse.
            a.thumbnail = json.optString("thumbnail");

            a.categories = parseStrings(json.optJSONArray("categories"));
            a.tags = parseTags(json.optJSONObject("tags"));
        } catch (final Exception e) {
            e.printStackTrace();
            // Any failure discards the partly filled instance, so callers get either a complete
            // Article or null.
            a = null;
        }

        return a;
    }

    /**
     * A missing array gives an empty array. An element that getString rejects leaves null at its
     * index, so the length always equals the JSON array's length.
     */
    private static String[] parseStrings(final JSONArray root) {
        String[] strings;
        if (root == null) {
            strings = new String[0];
        } else {
            strings = new String[root.length()];
            for (int i = 0, l = root.length(); i < l; i++) {
                try {
                    strings[i] = root.getString(i);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return strings;
    }

    /**
     * Only the object's values become tags and its keys are ignored; the order follows the key
     * iterator, and entries that fail are dropped.
     */
    private static String[] parseTags(final JSONObject root) {
        if (root == null) {
            return new String[0];
        }

        Vector<String> tags = new Vector<String>();
        @SuppressWarnings("unchecked")
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            try {
                tags.add(root.getString(keys.next()));
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return tags.toArray(new String[0]);
    }
}
