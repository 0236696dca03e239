package tv.twitch.broadcast;
// Stand-in for the streaming SDK's game entry of a game-name search.

public class GameInfo {
}
