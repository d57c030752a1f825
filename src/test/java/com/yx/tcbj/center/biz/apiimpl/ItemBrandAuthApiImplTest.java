package com.yx.tcbj.center.biz.apiimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The eight jobs of the brand-authorisation API, called over HTTP on H2 in MySQL mode.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.datasource.url=jdbc:h2:mem:item_center;MODE=MySQL;DATABASE_TO_LOWER=TRUE")
class ItemBrandAuthApiImplTest {
    @Resource
    private TestRestTemplate rest;

    @Resource
    private JdbcTemplate jdbcTemplate;

    @BeforeEach
    void clean() {
        // Plain SQL bypasses the logical delete, so every test starts from an empty table, rows
        // marked in dr included.
        jdbcTemplate.update("DELETE FROM item_brand_auth");
    }

    /** Posts body as the user alice; returns the response envelope, or the error body of a refused call. */
    private JsonNode post(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        // The stub sign-in context reads the user from this header, so createPerson becomes alice.
        headers.set("X-User-Name", "alice");
        // Read as a tree so that the error body of a refused call, with its status field, parses
        // as well.
        return rest.postForEntity("/v1/itemBrandAuth/" + path, new HttpEntity<>(body, headers), JsonNode.class).getBody();
    }

    /**
     * A rule effective since 2020. H2 keeps the default CURRENT_TIMESTAMP to the microsecond, after the
     * service's millisecond clock within the same millisecond; MariaDB's DATETIME keeps whole seconds.
     */
    private static Map<String, Object> rule(Object... fieldsAndValues) {
        // Copied into a HashMap because Map.of is immutable; the pairs below may overwrite
        // effectiveTime.
        Map<String, Object> rule = new HashMap<>(Map.of("effectiveTime", "2020-01-01T00:00:00"));
        // Arguments come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            rule.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return rule;
    }

    private long add(Map<String, Object> rule) {
        // A refused add has no data, so this gives 0.
        return post("add", rule).path("data").path("id").asLong();
    }

    private int rows() {
        // Counts rows directly, so rows marked deleted in dr are counted too.
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM item_brand_auth", Integer.class);
    }

    private void assertRefused(JsonNode response) {
        // A call that throws comes back as Spring's error body with status 500; the body is shown
        // on failure.
        assertEquals(500, response.path("status").asInt(), response.toString());
    }

    @Test
    void addStoresTheCallerAndRefusesDuplicates() {
        JsonNode added = post("add", rule("authType", "1", "ppfOrgId", 10, "brandId", 20)).path("data");
        assertEquals("alice", added.path("createPerson").asText());
        assertEquals(1, post("queryList", Map.of("ppfOrgId", 10)).path("data").size());

        // Same type, org and brand as the first: refused, and no row is written.
        assertRefused(post("add", rule("authType", "1", "ppfOrgId", 10, "brandId", 20)));
        assertEquals(1, rows());
        // A rule that takes effect later is kept, and not listed before then.
        assertEquals("2", post("add", rule("authType", "2", "ppfOrgId", 10, "brandId", 20, "effectiveTime", "2999-01-01T00:00:00")).path("data").path("authType").asText());
        assertEquals(1, post("queryList", Map.of("ppfOrgId", 10)).path("data").size());
    }

    @Test
    void deletedRulesAreNotListedFoundOrBlocking() {
        long first = add(rule("authType", "1", "ppfOrgId", 10, "brandId", 20));
        long second = add(rule("authType", "3", "ppfOrgId", 10, "brandId", 21, "itemId", 5));

        // Both deletions are counted, though with @TableLogic the rows are only marked in dr.
        assertEquals(2, post("delete", Map.of("ids", List.of(first, second))).path("data").asInt());
        // An empty filter lists every rule that is not deleted.
        assertEquals(0, post("queryList", Map.of()).path("data").size());
        assertTrue(post("queryById", Map.of("id", first)).path("data").isNull());
        // The deleted level 1 rule covered org 10 and brand 20; the same check no longer blocks.
        assertFalse(post("itemBrandAuthCheck", Map.of("ppfOrgId", 10, "brandId", 20)).path("data").path("block").asBoolean());
    }

    @Test
    void queryListMatchesEveryGivenField() {
        add(rule("authType", "2", "ppfOrgId", 10, "brandId", 20, "shopId", 1));
        add(rule("authType", "2", "ppfOrgId", 10, "brandId", 20, "shopId", 2));
        add(rule("authType", "2", "ppfOrgId", 10, "brandId", 21, "shopId", 1));

        // Brand 20 alone matches shops 1 and 2; adding shopId 2 narrows it to one.
        assertEquals(2, post("queryList", Map.of("brandId", 20)).path("data").size());
        JsonNode one = post("queryList", Map.of("brandId", 20, "shopId", 2)).path("data");
        assertEquals(1, one.size());
        assertEquals(2, one.get(0).path("shopId").asLong());
    }

    @Test
    void queryByIdFindsTheRule() {
        add(rule("authType", "1", "ppfOrgId", 10, "brandId", 20));
        // The second id is asked for, so returning the first row would fail the test.
        long id = add(rule("authType", "1", "ppfOrgId", 10, "brandId", 21));

        assertEquals(21, post("queryById", Map.of("id", id)).path("data").path("brandId").asLong());
    }

    @Test
    void updateChangesGivenFieldsAndRefusesAMissingOrUnknownId() {
        long id = add(rule("authType", "1", "ppfOrgId", 10, "brandId", 20));

        // Only id and saleControlType are sent; brandId keeps 20, so null fields leave the column
        // unchanged.
        JsonNode updated = post("update", Map.of("id", id, "saleControlType", "A")).path("data");
        assertEquals("A", updated.path("saleControlType").asText());
        assertEquals(20, updated.path("brandId").asLong());

        // No id, then an id that does not exist: both refused, and neither inserts a row.
        assertRefused(post("update", Map.of("saleControlType", "B")));
        assertRefused(post("update", Map.of("id", id + 100, "saleControlType", "B")));
        assertEquals(1, rows());
        assertEquals("A", post("queryById", Map.of("id", id)).path("data").path("saleControlType").asText());
    }

    @Test
    void insertOrUpdateAddsWithoutIdAndUpdatesWithIt() {
        long id = post("insertOrUpdate", rule("authType", "3", "ppfOrgId", 10, "brandId", 20, "itemId", 5)).path("data").path("id").asLong();
        // With the id the same row is changed, rather than a second one added.
        post("insertOrUpdate", Map.of("id", id, "itemId", 6));

        JsonNode rules = post("queryList", Map.of()).path("data");
        assertEquals(1, rules.size());
        assertEquals(6, rules.get(0).path("itemId").asLong());
    }

    @Test
    void insertOrUpdateBatchWritesAllOrNothing() {
        long id = add(rule("authType", "1", "ppfOrgId", 10, "brandId", 20));

        // One update and one insert in a single batch; both are written.
        post("insertOrUpdateBatch", List.of(
                Map.of("id", id, "saleControlType", "A"),
                rule("authType", "1", "ppfOrgId", 10, "brandId", 21)));
        assertEquals(2, post("queryList", Map.of("ppfOrgId", 10)).path("data").size());
        assertEquals("A", post("queryById", Map.of("id", id)).path("data").path("saleControlType").asText());

        // The third entry repeats brand 21, already stored, so the whole batch fails: brand 22 is
        // not inserted and saleControlType stays A.
        assertRefused(post("insertOrUpdateBatch", List.of(
                Map.of("id", id, "saleControlType", "B"),
                rule("authType", "1", "ppfOrgId", 10, "brandId", 22),
                rule("authType", "1", "ppfOrgId", 10, "brandId", 21))));
        assertEquals(2, rows());
        assertEquals("A", post("queryById", Map.of("id", id)).path("data").path("saleControlType").asText());
    }

    @Test
    void itemBrandAuthCheckBlocksOnAMatchingRule() {
        // Level 4 needs both shop and item to match; item 6 misses it.
        add(rule("authType", "4", "ppfOrgId", 10, "brandId", 20, "shopId", 1, "itemId", 5));

        JsonNode blocked = post("itemBrandAuthCheck", Map.of("ppfOrgId", 10, "brandId", 20, "shopId", 1, "itemId", 5)).path("data");
        assertTrue(blocked.path("block").asBoolean());
        assertEquals("4", blocked.path("itemBrandAuthRespDto").path("authType").asText());
        assertFalse(post("itemBrandAuthCheck", Map.of("ppfOrgId", 10, "brandId", 20, "shopId", 1, "itemId", 6)).path("data").path("block").asBoolean());
    }

    @Test
    void itemBrandAuthCheckAsksTheLevelsInOrder() {
        add(rule("authType", "1", "ppfOrgId", 10, "brandId", 20));
        add(rule("authType", "2", "ppfOrgId", 10, "brandId", 20, "shopId", 1));
        add(rule("authType", "2", "ppfOrgId", 10, "brandId", 20, "shopId", 2));
        add(rule("authType", "3", "ppfOrgId", 10, "brandId", 20, "itemId", 5));

        // Level 1 blocks first, before the shop's own rule.
        JsonNode blocked = post("itemBrandAuthCheck", Map.of("ppfOrgId", 10, "brandId", 20, "shopId", 1)).path("data");
        assertEquals("1", blocked.path("itemBrandAuthRespDto").path("authType").asText());
        // authType limits the check to its own level, and a shop or item level is not asked without its id.
        assertFalse(post("itemBrandAuthCheck", Map.of("authType", "3", "ppfOrgId", 10, "brandId", 20, "shopId", 1)).path("data").path("block").asBoolean());
        assertFalse(post("itemBrandAuthCheck", Map.of("authType", "2", "ppfOrgId", 10, "brandId", 20)).path("data").path("block").asBoolean());
    }
}
