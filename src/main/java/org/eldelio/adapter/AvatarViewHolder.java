/*
 * Caches the avatar view of one grid cell, kept as the cell's tag so a recycled cell skips the
 * lookup.
 */
package org.eldelio.adapter;

import org.eldelio.views.CircleImageView;

/**
 * 管理视图
 */
class AvatarViewHolder {
    final AvatarGridAdapter adapter;
    CircleImageView avatar;
    AvatarViewHolder(AvatarGridAdapter paramAvatarGridAdapter){
        adapter = paramAvatarGridAdapter;
    }
}
