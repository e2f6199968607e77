/*
 * Holds one row's circular avatar view for an AvatarAdapter.
 */
package org.eldelio.adapter;

import org.eldelio.views.CircleImageView;

class AvatarHolder{
	final AvatarAdapter owner;
	CircleImageView avatar;
	AvatarHolder(AvatarAdapter thisAdapter){
		owner = thisAdapter;
	}
}
