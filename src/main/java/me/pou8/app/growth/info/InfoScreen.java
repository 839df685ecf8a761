package me.pou8.app.growth.info;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.growth.GameState;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.room.RoomView;

/**
 * Info menu showing the pet's level and size, with items leading to other screens.
 */
public class InfoScreen extends Scene
{
    /** Whether or not to show the photos, account, go outside/home & help items */
    private boolean showExtras;
    
    private TextLabel levelLabel, nextLevelLabel, sizeLabel, percentLabel;

    /**
     * Initialise the info screen.
     * 
     * @param a The Pou application context.
     * @param p The pet that is being cared for.
     * @param c The view through which we can switch between screens.
     * @param r The dialog to return to, or null.
     */
    public InfoScreen(App a, GameState p, AppView c, Dialog2 r)
    {
        super(a, p, c, r, true, App.getStringById(R.string.info));
        
        // Extras show when the session has no name, the pet has no account, or the account is
        // local. Read here once, the flag fixes the menu for this screen's lifetime.
        this.showExtras = a.session.name.equals("") || p.account == null || p.account.local;
        this.menuOffset = 80 * scale;
        
        // Info stats
        final int level = p.getLevel();
        this.levelLabel = new TextLabel(
                App.getStringById(R.string.level) + " " + level, 
                35, Color.WHITE, 6, Color.BLACK, a.typeface, 220 * scale);
        
        // Progress to the next level
        final int 
            levelPoints = p.getLevelPoints(),
            percent = (int)((float)(levelPoints - p.pointsLeft) / levelPoints * 100);
        // percent is the share of this level's points already earned; e.g. 200 level points with
        // 50 left gives 75. The float cast keeps the fraction that integer division would drop. At
        // maxLevel the text replaces the percentage.
        this.nextLevelLabel = new TextLabel(
                level == GameState.maxLevel.get() ? 
                        App.getStringById(R.string.max_level_reached) : 
                        App.getStringById(R.string.next_level) + ": " + percent + "%", 
                24, Color.BLACK, 0, 0, a.typeface, 220 * scale);
        
        // What size Pou is
        int sizeTextId;
        // Stage 1 is baby and 2 is child; any other value, including 0, is shown as adult.
        switch (p.getSizeStage())
        {
            case 1:
                sizeTextId = R.string.baby;
                break;
            case 2:
                sizeTextId = R.string.child;
                break;
            default:
                sizeTextId = R.string.adult;
                break;
        }
        this.sizeLabel = new TextLabel(
                App.getStringById(R.string.size) + ": " + App.getStringById(sizeTextId), 
                35, Color.WHITE, 6, Color.BLACK, a.typeface, 220 * scale);
        this.sizeLabel.setAlign(Paint.Align.RIGHT);
        
        // growth 0.5 maps to 0% and 1.0 to 100%; e.g. 0.75 gives 50. The int cast truncates, so
        // 0.999 shows 99. Exactly 100 hides the label.
        final int adultPercent = (int)((p.growth - 0.5f) * 2 * 100);
        this.percentLabel = new TextLabel(
                adultPercent == 100 ? 
                        "" : 
                        adultPercent + "% " + App.getStringById(R.string.adult), 
                24, Color.BLACK, 0, 0, a.typeface, 220 * scale);
        this.percentLabel.setAlign(Paint.Align.RIGHT);
    }
    
    @Override
    public void layout()
    {
        super.layout();
        
        // Level & next level
        this.levelLabel.setPosition(left + padding, top + 110 * scale);
        this.nextLevelLabel.setPosition(this.levelLabel.x, this.levelLabel.y + 30 * scale);
        
        // Size & adult percent
        this.sizeLabel.setPosition(right - padding, this.levelLabel.y);
        // Right-aligned labels are anchored at right - padding, mirroring the level labels on the
        // left.
        this.percentLabel.setPosition(this.sizeLabel.x, this.levelLabel.y + 30 * scale);
    }
    
    @Override
    protected ArrayList createItems()
    {
        ArrayList items = new ArrayList();
        
        items.add(new AchievementsItem(this));
        items.add(new FriendsItem(this));
        // Item order sets the menu order: photos sits between friends and settings only when
        // extras show.
        if (this.showExtras)
            items.add(new PhotosItem(this));
        items.add(new SettingsItem(this));
        
        if (this.showExtras)
        {
            items.add(new AccountItem(this));
            // RoomView offers going outside; any other view offers going home.
            if (this.view instanceof RoomView)
                items.add(new GoOutsideItem(this));
            else
                items.add(new GoHomeItem(this));
            items.add(new HelpItem(this));
        }
        else
            items.add(new GoHomeItem(this));
        
        return items;
    }
    
    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        
        this.levelLabel.draw(canvas);
        this.nextLevelLabel.draw(canvas);
        this.sizeLabel.draw(canvas);
        this.percentLabel.draw(canvas);
    }
    
    @Override
    public void onClose()
    {
        // Ask for a name if the session has none yet
        if (this.app.session.name.equals(""))
            this.app.promptText(new InfoCallback(this), "");
        else if (this.showExtras)
        {
            // The header shows the app nickname, or a default title when it is empty, but only
            // when a name exists and extras show.
            this.header.setText(this.app.nickname.equals("") ? 
                    App.getStringById(R.string.pou) + " !" : 
                    app.nickname);
        }
        // The base close runs after the name prompt has been requested or the header updated.
        super.onClose();
    }
}
