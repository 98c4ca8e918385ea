package com.belralio.mechatlibrary;

/**
 * Stand-in for the customer-chat SDK's MCClient. No chat service runs, so no conversation
 * screen opens.
 */
public class MCClient {

    private static final MCClient INSTANCE = new MCClient();

    public static MCClient getInstance() {
        return INSTANCE;
    }

    public void startMCConversationActivity(MCOnlineConfig config) {
    }
}
