/*
 * Caches a cell's avatar view so recycled cells skip findViewById.
 */
package org.eldelio.adapter;

import org.eldelio.views.CircleImageView;

class AvatarViewHolder2 {
	CircleImageView avatarView;
}
