/*
 * Constants for the two chat row view types, received as 0 and sent as 1, for use as adapter
 * view-type ids.
 */
package org.eldelio.adapter;

public interface ViewTypes {
        int VIEW_TYPE_RECEIVED = 0;
        int VIEW_TYPE_SENT = 1;
    }
