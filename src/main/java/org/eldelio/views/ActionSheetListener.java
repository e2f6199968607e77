/*
 * Each event walks a chain of defaults, onOtherButtonClick to onItemClick to onSheetItemClick to
 * onItemSelected, and onDismiss to onSheetDismiss to onDismissed; overriding a link stops the walk
 * there, and the empty last links mean a listener that overrides nothing ignores both events.
 */
package org.eldelio.views;

/**
 * Hears an ActionSheet. The sheet calls onOtherButtonClick and onDismiss; callers name these two
 * events in several ways, so each name hands on to the next and a listener overrides the one it uses.
 */
public interface ActionSheetListener {
    default void onOtherButtonClick(ActionSheet sheet, int index) {
        onItemClick(sheet, index);
    }

    default void onItemClick(ActionSheet sheet, int index) {
        onSheetItemClick(sheet, index);
    }

    default void onSheetItemClick(ActionSheet sheet, int index) {
        onItemSelected(sheet, index);
    }

    default void onItemSelected(ActionSheet sheet, int index) {
    }

    default void onDismiss(ActionSheet sheet, boolean isCancel) {
        onSheetDismiss(sheet, isCancel);
    }

    default void onSheetDismiss(ActionSheet sheet, boolean isCancel) {
        onDismissed(sheet, isCancel);
    }

    default void onDismissed(ActionSheet sheet, boolean isCancel) {
    }
}
