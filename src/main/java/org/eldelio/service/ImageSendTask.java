package org.eldelio.service;

class ImageSendTask implements Runnable {
    private final String fromId;
    private final String senderName;
    private final String avatarUrl;
    final MsgChatListener owner;

    ImageSendTask(final MsgChatListener owner,
                  final String fromId, final String senderName, final String avatarUrl) {
        this.owner = owner;
        this.fromId = fromId;
        this.senderName = senderName;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void run() {
        // Runs on its own thread: conversation update, then store, then notification.
        // owner.message is read now, so it holds the listener's latest message.
        this.owner.service.updateConversation(this.fromId, this.senderName,
                this.avatarUrl);
        this.owner.service.storeIncomingMessage(this.owner.message);
        this.owner.service.showNotification(this.owner.message, this.fromId);
    }
}
