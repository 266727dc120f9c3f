/*
 * Runnable that, when run, passes the name captured at construction unchanged to the AvatarView's
 * showAvatar.
 */
package app.ui;

import com.evsanor.pressreader.android.view.AvatarView;

public final class AvatarViewUpdateTask implements Runnable {
    public final AvatarView avatarView;
    public final String name;

    public AvatarViewUpdateTask(AvatarView avatarView, String str) {
        this.avatarView = avatarView;
        this.name = str;
    }

    @Override
    public final void run() {
        int i = AvatarView.INIT_MARKER;
        this.avatarView.showAvatar(this.name);
    }
}
