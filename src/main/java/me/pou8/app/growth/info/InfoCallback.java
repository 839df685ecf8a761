package me.pou8.app.growth.info;

import me.pou8.app.StringCallback;
import me.pou8.app.util.callback.ActionCallback;

/**
 * The StringCallback that passes the entered name on to the session.
 * 
 * 
 * @see StringCallback
 * @see InfoScreen
 */
class InfoCallback implements StringCallback
{
    /** The instance of {@link InfoScreen} this belongs to */
    final InfoScreen imp;

    InfoCallback(InfoScreen imp)
    {
        this.imp = imp;
    }

    @Override
    public void onText(String result)
    {
        // The entered text is passed to the session unchanged, with no completion callback.
        this.imp.app.session.setNickname(result, (ActionCallback) null);
    }
}
