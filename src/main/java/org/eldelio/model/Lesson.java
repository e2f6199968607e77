/*
 * Holds a lesson's int id, title, content and link, set either through the four-argument
 * constructor or one setter at a time.
 */
package org.eldelio.model;

/**
 * 课程
 */
public class Lesson {
    private int id;
	private String title;
    private String content;
    private String link;

    /**
     * Leaves id at 0 and all three strings null until the setters are called.
     */
    public Lesson(){

    }

	public Lesson(int id, String title, String content, String link){
		this.id = id;
		this.title = title;
        this.content = content;
        this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
		return id;
	}

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
