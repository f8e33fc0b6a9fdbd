/**
 * The game's tables. Titles and menu rows are keys for k.a_4; names are placeholder labels.
 */
final class j {
	// title of the browse (0) and pick (1) screens, by k.B
	static final int[] a = { 570360135, 570360136 };
	// the seven characters
	static final String[] a_2 = { "P1", "P2", "P3", "P4", "P5", "P6", "P7" };
	// the stage whose first clear unlocks a character, and which of them each character shows
	static final String[] b_2 = { "-", "S1", "S2", "S3", "S4", "S5" };
	static final int[] c_2 = { 0, 1, 2, 3, 4, 5, 0 };
	// the six items, and the item that each stage hides
	static final String[] c_3 = { "I1", "I2", "I3", "I4", "I5", "I6" };
	static final int[] d = { 2, 0, 4, 1, 5, 3 };
	// main menu rows: Start, Characters, Items, Records, Controls, Help, About, Exit
	static final int[] menuKeys = { 570360129, 570360133, 570360134, 570360185, 570360137, 570360175, 570360174, 570360293 };
	// pause menu rows: Resume, Map, Status, Quit
	static final int[] pauseKeys = { 570360142, 570360143, 570360144, 570360145 };
}
