/*
 * Customizes the help-desk chat screen by giving its title bar a fixed title and the app's primary
 * color after the base view setup.
 */
package com.solberel.Uboche4Client.fragment;

import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.solberel.Uboche4Client.R;

public class IMChatFragment extends ChatFragment{
    
    @Override
    protected void setUpView() {
        super.setUpView();
        titleBar.setTitle("乐停客服");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }
}
