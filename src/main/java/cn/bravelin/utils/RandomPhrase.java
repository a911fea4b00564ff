/*
 * Picks random fixed texts from two arrays, using one shared Random.
 */
package cn.bravelin.utils;

import java.util.Random;

/**
 * Texts for the daily notification and names for new players.
 */
public class RandomPhrase {
	private static final Random random = new Random();
	private static final String[] QUOTES = { "忍者，今天也来跳一跳吧！", "柱子已经摆好，就等你了！", "昨天的纪录，今天能超越吗？" };
	private static final String[] WORDS = { "飞天", "疾风", "影子", "闪电", "月光", "踏云" };

	public static String randomQuote() {
		return QUOTES[random.nextInt(QUOTES.length)];
	}

	public static String randomWord() {
		// nextInt(9000) gives 0 to 8999, so the number is always four digits, from 1000 to 9999.
		return WORDS[random.nextInt(WORDS.length)] + "忍者" + (random.nextInt(9000) + 1000);
	}
}
