/*
 * Creates the row actors for a level from its robotConfig; they share three frames loaded from one
 * resource, and each row gets its own path with the common speed and interval. Each row starts in
 * state 0 and is added to the game during construction.
 */
package yc.game.play;

import yc.game.actor.RowActor;

public final class RowGroup
{
    GameScreen game;
    org.aldatro.a.e.Animation[] cards;

    public RowActor[] rows;

    public RowGroup(GameScreen game)
    {
        this.game = game;
        this.cards = new org.aldatro.a.e.Animation[3];
        for (int i = 0; i < this.cards.length; i++)
        {
            this.cards[i] = org.aldatro.a.e.Animations.fromResource(47, i);
        }
        this.rows = new RowActor[game.level.robotConfig.getCount()];
        for (int i = 0; i < this.rows.length; i++)
        {
            this.rows[i] = new RowActor(this.cards,
                this.game.level.robotConfig.paths[i],
                this.game.level.robotConfig.getSpeed(),
                this.game.level.robotConfig.getInterval());
            this.rows[i].setState(0);
            this.game.addActor(this.rows[i]);
        }
    }
}
