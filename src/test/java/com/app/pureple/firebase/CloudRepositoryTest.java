/*
 * Calls UserRepository and CommunityRepository directly and checks what their listener callbacks
 * receive. Accounts are created through the app's FirebaseAuth instance. Listeners are dynamic
 * proxies that record the arguments of the latest call per method name. The result helper runs
 * pending work, asserts that the named callback fired and removes its entry, so each check
 * consumes one callback. The tests cover username search, following, messages in newest-first
 * order, the sign-in rules for following and reading messages, and the community feed with likes
 * and style requests.
 */
package com.app.pureple.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.pureple.AppTestCase;
import com.app.pureple.data.models.CommunityModel;
import com.app.pureple.data.models.MessageModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.firebase.firebase_repo.CommunityRepository;
import com.app.pureple.firebase.firebase_repo.UserRepository;
import com.app.pureple.utils.App;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** UserRepository and CommunityRepository as the screens call them, on the Firestore stand-in. */
public class CloudRepositoryTest extends AppTestCase {
    /** The last call each callback received, by method name. */
    private final Map<String, Object[]> calls = new HashMap<>();

    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        // Every interface method is recorded under its name, whatever the name is. A call with no
        // arguments is stored as a one-slot array, so reading index zero still gives null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> calls.put(method.getName(), args == null ? new Object[1] : args));
    }

    private Object result(String callback) {
        // Runs pending asynchronous work first, so the callback has had its chance to fire.
        idle();
        assertTrue(callback + " not called: " + calls.keySet(), calls.containsKey(callback));
        // Removing the entry means the next check of the same callback needs a fresh invocation.
        // Only the first argument is returned.
        return calls.remove(callback)[0];
    }

    /** Signs up as the screens do and stores the user document. */
    private UserModel signUp(String name) {
        // Signing out first lets the new account become the current user, replacing any earlier
        // one.
        FirebaseAuth auth = App.getInstance().getAuth();
        auth.signOut();
        auth.createUserWithEmailAndPassword(name + "@mail.example", "secret1");
        auth.getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
        idle();
        UserModel user = new UserModel();
        // The stored user document takes its id from the signed-in account, linking the returned
        // model to that account.
        user.setUserid(auth.getCurrentUser().getUid());
        user.setUsername(name);
        FirebaseDbHelper.getInstance().getUserRepository().createUser(user);
        return user;
    }

    @Test
    public void usersFollowAndMessages() throws Exception {
        UserRepository users = FirebaseDbHelper.getInstance().getUserRepository();
        UserRepository.OnCompleteListener listener = listener(UserRepository.OnCompleteListener.class);
        UserModel anna = signUp("anna");
        users.getUsersByUsername("anna", listener);
        // An existing username returns that user first. An unknown name gives an empty list
        // through the success callback, not a failure.
        assertEquals(anna.getUserid(), ((List<UserModel>) result("onSuccessUsers")).get(0).getUserid());
        users.getUsersByUsername("nobody", listener);
        assertTrue(((List<?>) result("onSuccessUsers")).isEmpty());

        // The second account is now signed in, so the follow and both messages come from it.
        signUp("ben");
        users.createFollowing("follow", anna.getUserid(), "anna", listener);
        assertEquals("follow", result("onSuccessFollowing"));
        users.sendMessage("first", anna, listener);
        // A short pause separates the two messages in time, so the newest-first order checked in
        // the inbox is unambiguous.
        Thread.sleep(5);
        users.sendMessage("second", anna, listener);
        users.getUserFollowings(anna.getUserid(), listener);
        // The follower list of the followed account holds the follower's username.
        assertEquals("ben", ((List<String>) result("onSuccessUserFollowers")).get(0));

        // getMessages takes no user argument, so reading the recipient's inbox means signing in as
        // the recipient.
        App.getInstance().getAuth().signInWithEmailAndPassword("anna@mail.example", "secret1");
        idle();
        users.getMessages(listener);
        List<MessageModel> inbox = (List<MessageModel>) result("onSuccessMassages");
        // The later message comes first, and each message carries its sender's username.
        assertEquals("second", inbox.get(0).getMessage());
        assertEquals("ben", inbox.get(1).getSenderusername());
    }

    @Test
    public void followingNeedsANamedUser() {
        UserRepository users = FirebaseDbHelper.getInstance().getUserRepository();
        UserRepository.OnCompleteListener listener = listener(UserRepository.OnCompleteListener.class);
        UserModel anna = signUp("anna");
        // A signed-out state and an anonymous session fail with the same message, and no follower
        // document is written for either.
        App.getInstance().getAuth().signOut();
        users.createFollowing("follow", anna.getUserid(), "anna", listener);
        assertEquals("Please log in to follow", result("onFailed"));
        App.getInstance().getAuth().signInAnonymously();
        users.createFollowing("follow", anna.getUserid(), "anna", listener);
        assertEquals("Please log in to follow", result("onFailed"));
        assertTrue(docs("followings/" + anna.getUserid() + "/follower").isEmpty());
    }

    @Test
    public void messagesNeedANamedUser() {
        UserRepository users = FirebaseDbHelper.getInstance().getUserRepository();
        UserRepository.OnCompleteListener listener = listener(UserRepository.OnCompleteListener.class);
        App.getInstance().getAuth().signOut();
        // Reading messages is refused the same way when signed out and when signed in anonymously.
        users.getMessages(listener);
        assertEquals("Please log in to read messages", result("onFailed"));
        App.getInstance().getAuth().signInAnonymously();
        users.getMessages(listener);
        assertEquals("Please log in to read messages", result("onFailed"));
    }

    @Test
    public void feedLikesAndStyleRequests() throws Exception {
        CommunityRepository community = FirebaseDbHelper.getInstance().getCommunityRepository();
        CommunityRepository.OnCompleteListener listener = listener(CommunityRepository.OnCompleteListener.class);
        UserModel anna = signUp("anna");
        // The request is made while the first account is signed in, so it is filed under that
        // user.
        community.createStyleRequest("Something for a wedding");
        UserModel ben = signUp("ben");
        // Both posts are created while the second account is signed in, but for the first
        // account's model. Only one success is consumed because the map keeps just the latest
        // call.
        community.createCommuntity("post1", "community/" + anna.getUserid() + "/post1.png", anna, listener);
        Thread.sleep(5);
        community.createCommuntity("post2", "community/" + anna.getUserid() + "/post2.png", anna, listener);
        result("onSuccessCreateCommunity");

        // The newest post comes first in the feed and is flagged isSharer for the signed-in
        // account that created it.
        community.getCommunities(null, listener);
        List<CommunityModel> feed = (List<CommunityModel>) result("onSuccessCommunities");
        assertEquals("post2", feed.get(0).getId());
        assertTrue(feed.get(0).isSharer);
        // Liking the older post adds the current username to its likes. Disliking the returned
        // model empties the likes again.
        community.updateCommunityLike(feed.get(1), listener, 1);
        CommunityModel liked = (CommunityModel) result("onSuccessCommunity");
        assertEquals("post1", liked.getId());
        assertTrue(liked.getLikes().contains("ben"));
        community.updateCommunityDisLike(liked, listener, 1);
        assertTrue(((CommunityModel) result("onSuccessCommunity")).getLikes().isEmpty());

        // The same id passed in the second position matches both posts and in the third position
        // matches none, so the two positions filter on different fields.
        community.getCommunitiesByUserId(null, ben.getUserid(), null, listener);
        assertEquals(2, ((List<?>) result("onSuccessCommunities")).size());
        community.getCommunitiesByUserId(null, null, ben.getUserid(), listener);
        assertTrue(((List<?>) result("onSuccessCommunities")).isEmpty());

        // Style requests are listed as the users who made them. That user model is then used to
        // fetch the request text.
        community.getStyleRequests(listener);
        UserModel requester = ((List<UserModel>) result("onSuccessGetStyleRequests")).get(0);
        assertEquals("anna", requester.getUsername());
        community.getStyleRequestByUserId(requester, listener);
        assertEquals("Something for a wedding",
                ((com.app.pureple.data.models.StyleRequestModel) result("onSuccessStyleRequest")).getRequesttext());
    }
}
