/*
 * Panel group that shows a centred "Statistic" title. On one row below it, it shows the saved
 * jewel count beside a jewel icon and the score as a whole percentage of total beside a coin icon.
 * All positions are computed once in the constructor from the given width and height.
 */
package com.fendeto.games.benworld;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Statistic extends Group {
	private Image jewel;
	private Image coin;

	public Statistic(float width, float height, int score, int total) {

		setSize(width, height);

		// label style
		Label.LabelStyle titleStyle = new Label.LabelStyle();
		titleStyle.font = benworld.font36;
		titleStyle.fontColor = new Color(0x5D6630FF);

		// label style
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = benworld.font30;
		labelStyle.fontColor = new Color(0x5D6630FF);

		// title, jewel and coin label
		Label title = new Label("Statistic", titleStyle);
		addActor(title);
		title.setX((getWidth() - title.getWidth()) / 2);
		title.setY(getHeight() - title.getHeight());

		jewel = new Image(benworld.atlas.findRegion("jewel_blue_icon3"));
		addActor(jewel);
		jewel.setY(title.getY() - jewel.getHeight());
		// The jewel icon starts 100 left of centre; its count label sits 35 to its right and 5
		// lower.
		jewel.setX(getWidth() / 2 - 100);

		Label numJewelLabel = new Label(String.valueOf(benworld.data.getNumJewels()), labelStyle);
		addActor(numJewelLabel);
		numJewelLabel.setY(jewel.getY() - 5);
		numJewelLabel.setX(35 + jewel.getX());

		coin = new Image(benworld.atlas.findRegion("coin_label3"));
		addActor(coin);
		coin.setY(jewel.getY());
		// The coin icon ends 60 right of centre on the jewel's row, and the percentage label
		// starts 30 past its left edge.
		coin.setX(60 + (getWidth() / 2 - coin.getWidth()));

		// Uses float division truncated toward zero, so a score of 7 out of 9 gives 77.7, shown as
		// 77%; a total of 0 gives NaN, cast to 0, for a score of 0, and Infinity, cast to
		// Integer.MAX_VALUE, for any positive score.
		int percent = (int)((float)score/total*100);
		Label percentLabel = new Label(percent + "%", labelStyle);
		addActor(percentLabel);
		percentLabel.setY(numJewelLabel.getY());
		percentLabel.setX(30 + coin.getX());
	}
}
