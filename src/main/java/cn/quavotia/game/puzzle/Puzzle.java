/*
 * Operations a puzzle screen exposes for changing level, mode and image.
 */
package cn.quavotia.game.puzzle;

public interface Puzzle {

	public void addLevel();

	public void changeMode(String mode);

	public void changeImage(int position);

	public void reduceLevel();

}
