package com.belralio.mechatlibrary;

/**
 * Stand-in for the customer-chat SDK's conversation options (none are set by the app).
 */
public class MCOnlineConfig {
}
