package unnamed

import app.user.profile.UserRepository
import app.user.details.UserDetailsListener
import com.cymeria.app.data.model.user.User
import com.cymeria.app.data.remote.server.response.UserDetails
import com.cymeria.app.data.source.robot.RobotRepository
import kotlinx.coroutines.runBlocking

class TokenRepository : UserDetailsListener() {

    override fun onStarted() {
        // Starting logs out the current user through RobotRepository.getInstance().
        UserRepository.instance.logout(RobotRepository.getInstance())
    }

    @Throws(InterruptedException::class)
    override fun onUserDetails(userDetails: UserDetails) {
        // runBlocking holds the calling thread until setUser finishes, so onUserDetails returns only
        // after the user is set.
        runBlocking { UserRepository.instance.setUser(userDetails.userData) }
    }

    fun getUser(): User? = UserRepository.instance.user

    companion object {
        /**
         * The lazy delegate creates SingletonHolder on first access, and instance is always that
         * one object.
         */
        @JvmStatic val instance by lazy { SingletonHolder.tokenRepository }
    }

    private object SingletonHolder {
        @JvmStatic val tokenRepository = TokenRepository()
    }
}
