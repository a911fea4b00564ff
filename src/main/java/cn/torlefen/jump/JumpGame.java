/*
 * Runs an endless jumping game and the player's saved profile. update is called each frame. It
 * first applies any billing result stored by setPendingMessage, then advances a state machine from
 * intro scroll (29) through standing (30), compressing (31), jumping (32), falling (33) and
 * rebound (34) to dead (36). Platforms and the player are world-space Rects, and scrollOffset
 * shifts the view. Platform creation and removal, trajectory previews and deaths are reported
 * through the GameCallback set by attachCallback, which must run before a round starts. Purchases,
 * scores, ranks and role names go through CeltAgent and platform requests, whose callback classes
 * write back into this instance.
 */
package cn.torlefen.jump;

import cn.torlefen.jump.constant.Config;
import cn.torlefen.jump.constant.Events;
import cn.torlefen.c1.vo.ORankItem;
import cn.torlefen.c1.vo.OUser;
import cn.torlefen.c1.vo.OUserResult;
import cn.torlefen.c1.vo.Point;
import cn.torlefen.c1.vo.Rect;
import cn.bravelin.engine.SoundManager;
import cn.bravelin.engine.storage.Storage;
import cn.bravelin.engine.utils.ColorParser;
import cn.bravelin.engine.utils.Logger;
import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.platform.model.api.rank.GetList;
import cn.bravelin.platform.model.api.rank.SetResult;
import cn.bravelin.platform.model.api.usr.CreateRole;
import cn.bravelin.platform.model.api.usr.Rename;
import cn.bravelin.utils.RandomPhrase;

import com.celtgame.sdk.CeltAgent;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.andengine.util.debug.Debug;

public class JumpGame {

	/**
	 * Set by the constructor; BillingListener and Promo reach the game only through it, so the
	 * most recently constructed instance receives their calls.
	 */
	public static JumpGame instance;

	// 无提示起跳次数，达到阈值后推广提示
	int promoCounter = 0;
	// 角色推广相关计数
	int thanCounter = 0;
	// 提示推广次数
	int tipCounter = 0;

	// 等待执行的操作代号，由请求支付状态设置，由支付SDK支付成功后执行真实购买操作。
	public int pendingAction;
	// 等待执行的操作值
	private int pendingValue;

	private static final String USER_KEY = "SO_USER";

	// 监听者
	private GameCallback callback;
	// 支付信息是异步回调，取到信息后暂存，在主线程循环中提取执行！
	private int pendingMessage = 0;
	/**
	 * Next platform id. It is reset to 0 each round, so ids count up from the first platform and
	 * scoring can use their difference.
	 */
	int platformCount;

	/**
	 * One of the state codes handled in update. 36 is set on death and has no case there, so
	 * update then only processes billing messages.
	 */
	public int state;
	public ArrayList<Rect> platforms;
	public Rect player;
	public Rect landing;
	public OUser user;
	public OUserResult result;
	/**
	 * Pixels per second, negative when moving up; gravity adds 2400 each second.
	 */
	public float verticalSpeed;
	/**
	 * Ranges from 0 to 1 and drives both the jump speed and how low the player sits; see
	 * computePlayerY.
	 */
	public float compression;
	/**
	 * Zero or negative; adding it to a world x gives the screen x.
	 */
	public float scrollOffset;
	public boolean pressed;
	public boolean ready;
	public float compressTimer;
	/**
	 * True when the current jump shows the predicted trajectory.
	 */
	boolean boosted;
	/**
	 * World x of the first platform of a round.
	 */
	int startX = 0;
	/**
	 * Cached rank lists; null means not yet loaded, and clearRank sets both back to null.
	 */
	ArrayList<ORankItem> dayRank;
	ArrayList<ORankItem> totalRank;

	public JumpGame() {
		instance = this;
		loadData();
	}

	public void loadData() {

		String userData = Storage.load(USER_KEY);

		// Missing data creates and saves a default user. Unreadable data falls back to a default
		// without overwriting the stored text.
		if (userData != null && userData.length() > 0) {
			try {
				user = new OUser();
				user.unserializeWithException(userData);
				Logger.log("DataCenter::SO_USER::Success>>" + userData);
			} catch (Exception e) {
				Logger.log("DataCenter::SO_USER::Failed>>" + e);
				user = createDefaultUser();
			}
		} else {
			user = createDefaultUser();
			saveData();
		}
		long now = ColorParser.now();
		// Timestamps are in seconds. On the first launch of each calendar day the login time is
		// updated and one delayed notification is scheduled; the new login time is only stored by
		// a later saveData.
		if (user.lastLoginTime == 0 || !this.isSameDay(now, user.lastLoginTime, 0)) {
			user.lastLoginTime = now;
			try {
				JSONObject json = new JSONObject();
				json.put("action", 1);
				json.put("id", 12102);// 推送编号
				json.put("title", "跳跃吧忍者");// 推送标题
				json.put("text", RandomPhrase.randomQuote());// 推送内容
				CeltAgent
						.getInstance()
						.setNotification(
								json,
								43200);// 延时执行
			} catch (JSONException e) {
				Logger.log("Push::Error>>" + e);
			}
		}

		// A null uuid means no server role exists yet. One is requested silently with a random
		// name, and RoleCallback saves the returned id.
		if (user.uuid == null) {
			createRole(RandomPhrase.randomWord(),true);
		}

		// The sound preference follows the SDK on every load, overriding the saved value.
		user.hasSound = CeltAgent.getInstance().isMusicEnabled();

	}

	/**
	 * Converts both second-based timestamps to local Dates and compares year, month and day.
	 * timeZone shifts only the first timestamp, and the only caller here passes 0.
	 */
	private boolean isSameDay(long time1, long time2, int timeZone) {
		Date date1 = new Date((time1 + timeZone * 3600 * 24) * 1000L);
		Date date2 = new Date(time2 * 1000L);
		return (date1.getYear() == date2.getYear()
				&& date1.getMonth() == date2.getMonth() && date1.getDate() == date2
				.getDate());
	}

	/**
	 * Starts with only character 0 owned and selected, plus the configured number of tips. The
	 * null uuid triggers role creation in loadData.
	 */
	private OUser createDefaultUser() {
		OUser obj = new OUser();

		obj.uuid = null;
		obj.currentThanId = 0;
		obj.thanIds = new ArrayList<Integer>();
		obj.thanIds.add(obj.currentThanId);
		obj.setTipNum(Config.getInt("DEFAULT_TIP_NUM"));
		obj.bestScore = 0;
		obj.hasSound = true;
		return obj;
	}

	final void saveData() {
		Storage.save(USER_KEY, user.serialize().toString());
	}

	/**
	 * Event 401 lets the scene switch the character shown; the choice is saved only by the next
	 * saveData.
	 */
	public void selectThan(int thanId) {
		user.currentThanId = thanId;
		callback.onGameEvent(401, thanId);
	}

	/**
	 * A value of -1 keeps the previous pendingValue. For example, setPending(3, -1) after
	 * setPending(1, 1001) keeps 1001.
	 */
	public void setPending(int action, int value) {
		pendingAction = action;
		if (value != -1) {
			pendingValue = value;
		}
	}

	/**
	 * Actions 1 and 2 add and select that character. Actions 3 to 7 add 10, 30, 8, 3 or 1 tips and
	 * dispatch 3001 with the amount; action 5 also marks the first purchase. Other actions change
	 * nothing, but the profile is still saved.
	 */
	public void grantPurchase(int action) {
		pendingAction = action;
		switch (action) {
		case 1:
			user.thanIds.add(1);
			selectThan(1);
			break;
		case 2:
			user.thanIds.add(2);
			selectThan(2);
			break;
		case 3:
			user.setTipNum(user.getTipNum() + 10);
			SceneManager.dispatch(3001, 10);
			break;
		case 4:
			user.setTipNum(user.getTipNum() + 30);
			SceneManager.dispatch(3001, 30);
			break;
		case 5:
			user.hasBuyFrist = true;
			user.setTipNum(user.getTipNum() + 8);
			SceneManager.dispatch(3001, 8);
			break;
		case 6:
			user.setTipNum(user.getTipNum() + 3);
			SceneManager.dispatch(3001, 3);
			break;
		case 7:
			user.setTipNum(user.getTipNum() + 1);
			SceneManager.dispatch(3001, 1);
			break;
		}

		saveData();
	}

	/**
	 * The best score is saved before the result is stamped and sent. The level reported to
	 * analytics is the score itself.
	 */
	public void saveResult() {
		user.bestScore = Math.max(result.getScore(), user.bestScore);
		saveData();
		result.thanId = user.currentThanId;
		result.endTime = ColorParser.now();
		submitResult(result);

		try {

			CeltAgent.getInstance().setInfo(Events.USER_INFO,
					new JSONObject("{'level':" + user.bestScore + "}"));
			CeltAgent.getInstance().onBegin(Events.LEVEL_PREFIX + result.getScore());
			CeltAgent.getInstance().onCompleted(Events.LEVEL_PREFIX + result.getScore());

		} catch (JSONException e) {
			Logger.log("DataCenter::unlockNextLevel>>" + e);
		}
	}

	/**
	 * Called from update with 30001 for success or any other id for failure. On success the
	 * pending action is granted first. Every path then clears pendingAction and pendingValue and
	 * dispatches 30003. Actions 1 and 2 with value 1001 or 1002 also dispatch 50001 with the
	 * success flag, while actions 3 and 7 dispatch 2002 on success and 1003 otherwise.
	 */
	public void handleSdkMessage(int msgId) {

		if (msgId == 30001) {
			grantPurchase(pendingAction);
			CeltAgent.getInstance().onEvent(Events.EVENT_PAY_SUCCESS + pendingAction);
		} else {
			CeltAgent.getInstance().onEvent(Events.EVENT_PAY_FAILED + pendingAction);
		}
		Debug.d("handleSDKMessage:" + pendingAction);

		switch (pendingAction) {
		case 1:
		case 2:
			switch (pendingValue) {
			case 1001:
			case 1002:
				SceneManager.dispatch(50001,
						30001 == msgId);
				pendingValue = 0;
				pendingAction = 0;
				SceneManager.dispatch(30003);
				return;
			default:
				pendingValue = 0;
				pendingAction = 0;
				SceneManager.dispatch(30003);
				return;
			}
		case 7:
		case 3:
			if (msgId == 30001) {
				SceneManager.dispatch(2002);
			} else {
				SceneManager.dispatch(1003);
			}
			break;
		}
		pendingValue = 0;
		pendingAction = 0;
		SceneManager.dispatch(30003);
	}

	/**
	 * Also starts a fresh result record; this must run before startRound, which uses both the
	 * listener and the record.
	 */
	public void attachCallback(GameCallback listener) {
		this.callback = listener;
		result = new OUserResult();
	}

	public void onPress() {
		pressed = true;
	}

	public void onRelease() {
		pressed = false;
	}

	public void resetState() {
		ready = false;
		state = 29;
	}

	/**
	 * Clears the whole result and starts with the first platform at x 293.
	 */
	public void restartGame() {
		result.setScore(0);
		result.tipTimes = 0;
		result.reliveTimes = 0;
		startRound(293);
	}

	/**
	 * Keeps the score and starts again with the first platform at x 144.
	 */
	public void revive() {
		result.reliveTimes++;
		startRound(144);
	}

	/**
	 * Clears the score and tip count. reliveTimes is zeroed after revive raises it, so it ends at
	 * 0.
	 */
	public void resetAfterDeath() {
		result.setScore(0);
		result.tipTimes = 0;
		revive();
		result.reliveTimes = 0;
	}

	/**
	 * Builds a new platform list from startX and stands the player on top of the first platform,
	 * 10 px right of its left edge (27 - 17). The game then goes straight to standing state 30,
	 * skipping the intro scroll.
	 */
	void startRound(int x) {
		startX = x;
		scrollOffset = 0;
		state = 30;
		verticalSpeed = 0;
		compression = 0;
		platformCount = 0;
		platforms = new ArrayList<Rect>();
		updatePlatforms();
		landing = platforms.get(0);
		player = new Rect(landing.x + 27.0F
				- 17.0F, computePlayerY(),
				35.0F, 54.0F);
		callback.onGameEvent(501, null);
		ready = true;
		boosted = false;
		result.startTime = ColorParser.now();
	}

	public void setPendingMessage(int msgId) {
		pendingMessage = msgId;
	}

	/**
	 * Pending billing results are applied before the state step, so tips bought this frame already
	 * count for a press in the same frame.
	 */
	public void update(float secondsElapsed) {
		if (pendingMessage != 0) {
			handleSdkMessage(pendingMessage);
			pendingMessage = 0;
		}
		switch (state) {
		case 29:// 开场滚动
			scrollOffset -= 400.0F * secondsElapsed;
			// At 400 px/s the intro stops after 0.36 s and snaps to exactly -144.
			if (-scrollOffset >= 144.0F) {
				ready = true;
				scrollOffset = -144.0F;
				state = 30;
			}
			break;

		case 30:// 站立等待按下
			compression = 0;
			boosted = false;
			if (pressed) {
				compressTimer = 0;
				state = 31;
				SoundManager.getInstance().play(
						"game123/sound/compressing.mp3");

				if (user.currentThanId == 2) {// 角色2始终显示轨迹
					boosted = true;
				} else if (user.getTipNum() > 0) {
					boosted = true;
					user.setTipNum(user.getTipNum() - 1);
					SceneManager.dispatch(3001, -1);
				} else {
					// Without a tip the jump goes unassisted and counts toward the tip promo.
					result.tipTimes++;
					promoCounter++;
				}
				if (user.currentThanId == 0) {// 默认角色另计推广次数
					result.tipTimes++;
					thanCounter++;
				}
			}
			break;
		case 31:// 蓄力压缩
			compressTimer += secondsElapsed;
			// Full compression takes 1 s and is capped at 1.
			compression = Math.min(1.0F, compressTimer
					/ 1.0F);
			player.y = computePlayerY();
			if (boosted)
				callback
						.onGameEvent(
								301,
								predictTrajectory(player.x,
										player.y, compression));

			if (!pressed) {
				// The speed ranges from -100 with no hold to -1400 at full compression;
				// predictTrajectory uses the same formula.
				verticalSpeed = -compression * 1300.0F
						- 100.0F;
				state = 32;
				SoundManager.getInstance().stop(
						"game123/sound/compressing.mp3");
				SoundManager.getInstance().play(
						"game123/sound/jump.mp3");
			}
			break;
		case 32:// 跳跃中

			switch (checkLanding()) {
			case 0:
				// Scrolling by the same amount the player moves keeps the player at a fixed screen
				// x.
				float offsetX = secondsElapsed * 400.0F;
				scrollOffset -= offsetX;
				player.x += offsetX;
				player.y += verticalSpeed * secondsElapsed;
				verticalSpeed += secondsElapsed * 2400.0F;
				updatePlatforms();
				break;

			case 1:
				state = 33;
				break;

			// A landing starts the rebound fully compressed; checkLanding has already added the
			// score and moved landing.
			case 2:
				compression = 1;
				player.y = computePlayerY();
				state = 34;
				SoundManager.getInstance().play(
						"game123/sound/land.mp3");
				break;

			case -1:
				callback.onGameEvent(304, null);
				state = 36;
				SoundManager.getInstance().play(
						"game123/sound/fall.mp3");
				break;
			}
			break;
		case 33:// 撞到平台侧面后下落
			// 1136 is the same bottom limit that checkLanding and predictTrajectory use.
			if (player.y > 1136.0F) {
				callback.onGameEvent(304, null);
				state = 36;
				SoundManager.getInstance().play(
						"game123/sound/fall.mp3");
			} else {
				player.y += verticalSpeed * secondsElapsed;
				verticalSpeed += secondsElapsed * 2400.0F;
			}
			break;

		case 34:// 落地回弹
			if (compression == 0) {// 回弹结束，按计数推广
				state = 30;
				// The tip promo takes priority, and the character promo is checked only when the
				// tip promo does not fire. Every FREQUENCY_TRUE_TIP-th tip promo uses type 4 and
				// the others use type 6. For example, with a value of 3, promos 1 and 2 use type 6
				// and promo 3 uses type 4.
				if (promoCounter >= Config
						.getInt("FREQUENCY_PROMO_TIP")) {
					promoCounter = 0;
					tipCounter++;
					Promo.showPromo(
							tipCounter
									% Config
											.getInt("FREQUENCY_TRUE_TIP") == 0 ? 4
									: 6, 0);
				} else if (thanCounter >= Config
						.getInt("FREQUENCY_PROMO_THAN")) {
					boolean has1 = user.thanIds.indexOf(1) > -1;
					boolean has2 = user.thanIds.indexOf(2) > -1;
					thanCounter = 0;

					// If both characters are already owned, no promo is shown, but thanCounter is
					// still reset.
					if (!has1 && !has2) {
						Promo.showPromo(
								Math.random() > 0.5 ? 1
										: 2, 0);
					} else if (!has1) {
						Promo.showPromo(1, 0);
					} else if (!has2) {
						Promo.showPromo(2, 0);
					}
				}
			} else {
				// The rebound from 1 to 0 lasts 0.2 s.
				compression = Math.max(
						0,
						compression
								- secondsElapsed
								/ 0.2F);
			}
			player.y = computePlayerY();
			break;
		}
	}

	/**
	 * Simulates the jump from (x, y) in 0.02 s steps, using the same physics as update. It stops
	 * at the first point below 1136 or past the right screen edge at 640 - scrollOffset. That last
	 * point is included, so the list is never empty.
	 */
	public ArrayList<Point> predictTrajectory(float x, float y, float c) {
		Point point = null;
		float g = 2400.0F;
		float vX = 400.0F;
		float timeStep = 0.020000001F;
		float vY = -c * 1300.0F - 100.0F;
		ArrayList<Point> points = new ArrayList<Point>();
		while (point == null || (point.y < 1136.0F
				&& point.x < 640.0F - this.scrollOffset)) {
			x += vX * timeStep;
			y += vY * timeStep;
			vY += g * timeStep;
			point = new Point(x, y);
			points.add(point);
		}
		return points;
	}

	/**
	 * Extra height above the standing pose: 41 when uncompressed and 7 at full compression.
	 */
	float compressHeight(float c) {
		return 7.0F + 34.0F
				* c;
	}

	/**
	 * Places the 54 px tall player on top of landing, lowered as compression grows. For example,
	 * compression 0 gives landing.y - 95 and compression 1 gives landing.y - 61.
	 */
	float computePlayerY() {
		return landing.y - 54.0F
				- compressHeight(1 - compression);
	}

	/**
	 * Removes at most one platform per call: the oldest, once it is 100 px past the left edge of
	 * the screen. It then appends platforms until the last one starts at screen x 740 or more, so
	 * an empty list always gets a first platform at startX.
	 */
	void updatePlatforms() {
		for (int i = 0; i < platforms.size(); i++) {
			Rect p = platforms.get(0);

			if (p.x + scrollOffset < -100.0F) {
				notifyPlatformRemoved(p);
				platforms.remove(0);
				break;
			}
		}

		Rect last;
		if (platforms.size() > 0) {
			last = platforms.get(platforms.size() - 1);
		} else {
			last = null;
		}
		while ((last == null)
				|| (last.x + scrollOffset < 740.0F)) {
			last = createPlatform(last);
			platforms.add(last);
		}
	}

	/**
	 * Returns 2 for a top landing, 1 for hitting a side, -1 once the player drops below 1136 and 0
	 * while still in the air. Only the first intersecting platform in list order counts.
	 */
	int checkLanding() {
		int status = 0;
		for (int i = 0; i < platforms.size(); i++) {
			Rect platform = platforms.get(i);

			if (Rect.intersects(player, platform)) {
				// 顶部碰撞
				if ((player.y + player.height - platform.y) < (player.x
						+ player.width - platform.x)) {
					// The score is the square of the number of platforms passed, doubled for
					// character 1. For example, going from id 3 to id 5 gives 4, or 8 for
					// character 1; landing on the same platform again gives 0.
					int value = (platform.id - landing.id);
					value = value * value;
					if (user.currentThanId == 1) {
						value *= 2;
					}

					result.setScore(result.getScore() + value);

					SoundManager.getInstance().play(
							"game123/sound/bonus.mp3");
					SceneManager
							.dispatch(3002, value);
					landing = platform;
					status = 2;
				} else {
					// 其他方向的碰撞
					status = 1;
				}
				return status;
			}
		}
		if (player.y > 1136.0F)
			status = -1;
		return status;
	}

	/**
	 * Each platform is 55 wide and 600 tall. The first sits at (startX, 800); each later one lies
	 * 160 to 350 right of the previous one, with its top between 500 and 800.
	 */
	Rect createPlatform(Rect last) {
		float x = startX;
		float y = 800.0F;
		if (last != null) {
			x = last.x + 160.0F
					+ (float) Math.random() * 190.0F;
			y = 800.0F + (float) Math.random()
					* -300.0F;
		}
		Rect location = new Rect(x, y, 55.0F,
				600.0F);
		location.id = platformCount++;

		this.callback
				.onGameEvent(
						201,
						location);
		return location;
	}

	void notifyPlatformRemoved(Rect location) {
		this.callback
				.onGameEvent(
						202,
						location);
	}

	/**
	 * The response is handled asynchronously by ResultCallback.
	 */
	public void submitResult(final OUserResult obj) {
		new SetResult(obj, new ResultCallback(this));
	}

	/**
	 * Uses the cached list when present, dispatching 20002 at once. Otherwise RankCallback fills
	 * the cache and dispatches the list.
	 */
	public void loadRank(final boolean isToday) {
		if (isToday && dayRank != null) {
			SceneManager.dispatch(20002, dayRank);
			return;
		}
		if (!isToday && totalRank != null) {
			SceneManager.dispatch(20002, totalRank);
			return;
		}
		this.fetchRank(isToday);
	}

	public void clearRank() {
		dayRank = null;
		totalRank = null;
	}

	private void fetchRank(boolean isToday) {
		new GetList(isToday, new RankCallback(this, isToday));
	}

	/**
	 * The name is set locally before the server answers; the id and the save come from
	 * RoleCallback.
	 */
	public void createRole(final String name, final boolean silent) {
		user.name = name;
		new CreateRole(new RoleCallback(this, name, silent));
	}

	/**
	 * Unlike createRole, this changes the name only when RenameCallback runs.
	 */
	public void rename(final String name) {
		new Rename(name, new RenameCallback(this, name));
	}
}
