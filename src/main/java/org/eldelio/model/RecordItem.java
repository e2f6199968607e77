/*
 * A list record with an index, title, summary and image address set by the constructor, plus a
 * position that only setPosition fills.
 */
package org.eldelio.model;

public class RecordItem {
    /**
     * position and index are separate ints: index comes from the constructor, while position stays
     * 0 until setPosition is called.
     */
    private int position,index;
    private String title,summary,imageUrl;

    public RecordItem(int index ,String title, String summary, String imageUrl) {
        this.index = index;
        this.title = title;
        this.summary = summary;
        this.imageUrl = imageUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSummary() {
        return summary;
    }


    public String getImageUrl() {
        return imageUrl;
    }
}
