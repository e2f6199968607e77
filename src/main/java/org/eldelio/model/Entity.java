/*
 * Plain mutable record with a label, a description, a category, an owner and two timestamps, each
 * with a getter and a setter and null until set. createdAt and updatedAt are kept as raw strings;
 * nothing here parses or compares them, so callers must agree on their format.
 */
package org.eldelio.model;

public class Entity {
    private String label;
    private String description;
    private String category;
    private String owner;
    private String createdAt;
    private String updatedAt;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
