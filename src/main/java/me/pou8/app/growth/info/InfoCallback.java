package me.pou8.app.growth.info;

import me.pou8.app.StringCallback;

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
    final InfoScreen screen;

    InfoCallback(InfoScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void onText(String result)
    {
        // The entered text is passed to the session unchanged, with no completion callback.
        this.screen.app.session.setNickname(result, null);
    }
}
