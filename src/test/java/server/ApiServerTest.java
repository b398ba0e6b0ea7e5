package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ApiServerTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File cities = File.createTempFile("cities", ".json");
        cities.deleteOnExit();
        Files.writeString(cities.toPath(), "{\"locationList\":[{\"name\":\"北京\",\"areas\":[{\"id\":\"110100\",\"name\":\"北京市\","
                + "\"latitude\":\"39.90\",\"longitude\":\"116.40\"}]},{\"name\":\"上海\",\"areas\":[{\"id\":\"310100\","
                + "\"name\":\"上海市\",\"latitude\":\"31.23\",\"longitude\":\"121.47\"}]}]}");
        System.setProperty("where.cities", cities.getPath());
        server = ApiServer.start(0);
        System.clearProperty("where.cities");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void publishedActivityIsListedForItsCityAndTheReviewedApplicantJoinsItsGroup() throws Exception {
        String host = login("host"), guest = login("guest");
        String city = data(post("area/positioningCurrentCity", "latitude", "39.95", "longitude", "116.45")).get("id").getAsString();
        String code = data(post("memberActivity/saveActivity", "memberCode", host, "title", "爬山", "latitude", "39.95",
                "longitude", "116.45", "startDt", "2099-01-01 10:00", "endDt", "2099-01-01 12:00", "num", "5",
                "coverUrl", "http://a/1.jpg,http://a/2.jpg")).get("activityCode").getAsString();
        JsonArray hot = post("memberActivity/queryHotActivity", "cityCode", city).getAsJsonArray("data");
        assertEquals(code, hot.get(0).getAsJsonObject().get("activityCode").getAsString());
        assertEquals("http://a/1.jpg", hot.get(0).getAsJsonObject().get("coverUrl").getAsString());
        assertEquals("0", data(post("memberActivity/queryAllActivityList", "cityCode", "310100", "page", "1", "size", "10")).get("count").getAsString());

        data(post("memberActivitySignup/signUp", "activityCode", code, "memberCode", guest));
        JsonObject notice = data(post("systemNotice/queryNoticeAll", "memberCode", host, "page", "1", "size", "10"))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(guest, notice.get("memberCode").getAsString());
        String[] review = {"activityCode", code, "signupCode", guest, "id", notice.get("id").getAsString(), "status", "1"};
        data(post("memberActivitySignup/joinActivityReview", review));
        assertEquals("400", post("memberActivitySignup/joinActivityReview", review).get("code").getAsString());
        JsonArray members = post("groupMember/queryGroupMember", "activityCode", code, "memberCode", host).getAsJsonArray("data");
        assertEquals(guest, members.get(1).getAsJsonObject().get("friendCode").getAsString());
    }

    @Test
    public void acceptedFriendRequestMakesBothFriends() throws Exception {
        String a = login("a"), b = login("b");
        data(post("memberFriend/addMemberFriend", "memberCode", a, "friendCode", b, "content", "你好"));
        assertEquals("400", post("memberFriend/addMemberFriend", "memberCode", a, "friendCode", b).get("code").getAsString());
        JsonObject notice = data(post("systemNotice/queryNoticeByType", "type", "0", "memberCode", b, "page", "1", "size", "10"))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        data(post("memberFriend/handleAddNotice", "noticeCode", notice.get("noticeCode").getAsString(),
                "memberCode", b, "friendCode", a, "status", "1"));
        assertEquals(b, post("memberFriend/queryMyFriends", "memberCode", a).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("friendCode").getAsString());
        assertEquals(a, post("memberFriend/queryMyFriends", "memberCode", b).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("friendCode").getAsString());
    }

    @Test
    public void uploadedImageIsServedBack() throws Exception {
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        String url = data(post("upload/saveImage", "userCode", login("u"),
                "base64", "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(jpeg))).get("obj").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    @Test
    public void invalidRequestsAreRefusedWithAReadableMessage() throws Exception {
        JsonObject noUser = post("member/appLogin", "nickName", "x");
        assertEquals("400", noUser.get("code").getAsString());
        assertFalse(noUser.get("message").getAsString().isEmpty());
        JsonObject backwards = post("memberActivity/saveActivity", "memberCode", login("r"), "title", "t", "latitude", "39.9",
                "longitude", "116.4", "startDt", "2099-01-02 10:00", "endDt", "2099-01-01 10:00");
        assertEquals("400", backwards.get("code").getAsString());
        assertEquals("结束时间需晚于开始时间", backwards.get("message").getAsString());
    }

    private static String login(String who) throws Exception {
        return data(post("member/appLogin", "unionId", "union-" + who, "nickName", who, "sex", "1", "inviteNo", ""))
                .get("memberCode").getAsString();
    }

    private static JsonObject data(JsonObject answer) {
        assertEquals(answer.toString(), "200", answer.get("code").getAsString());
        return answer.getAsJsonObject("data");
    }

    private static JsonObject post(String path, String... kv) throws Exception {
        Map<String, String> body = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            body.put(kv[i], kv[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
