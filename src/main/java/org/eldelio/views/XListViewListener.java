package org.eldelio.views;

/** XListView's listener under its other name. */
public interface XListViewListener extends XListView.IXListViewListener {
}
